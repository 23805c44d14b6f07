/*
 * Kinds of output entries as a closed set of stateless singleton constants, told apart only by
 * reference.
 */
package talvatra;

/**
 * The kind of an output entry. Only these constants exist, so instances can be compared by
 * identity.
 */
public final class ActionType {
  /**
   * The constants carry no name or other data, and toString is not overridden, so printing one
   * shows only the default object text.
   */
  public static final ActionType ADD = new ActionType();
  public static final ActionType ANNOTATE = new ActionType();
  public static final ActionType COMMIT_ADDED = new ActionType();
  public static final ActionType COMMIT_DELETED = new ActionType();
  public static final ActionType COMMIT_MODIFIED = new ActionType();
  public static final ActionType COMMIT_REPLACED = new ActionType();
  public static final ActionType LOCKED = new ActionType();
  public static final ActionType MODIFIED = new ActionType();
  public static final ActionType REMOVED = new ActionType();
  public static final ActionType RESOLVED = new ActionType();
  public static final ActionType REVERT = new ActionType();
  public static final ActionType UNLOCKED = new ActionType();
  public static final ActionType UPDATE_ADD = new ActionType();
  public static final ActionType UPDATE_DELETE = new ActionType();
  public static final ActionType UPDATE_MODIFIED = new ActionType();

  /**
   * The private constructor keeps other code from creating instances, which keeps == comparisons
   * sound; a new kind means a new constant here.
   */
  private ActionType() {
  }
}
