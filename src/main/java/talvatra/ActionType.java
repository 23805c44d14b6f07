package talvatra;

/**
 * The kind of an output entry. Only these constants exist, so instances can be compared by
 * identity.
 */
public final class ActionType {
  public static final ActionType ADD = new ActionType("add");
  public static final ActionType ANNOTATE = new ActionType("annotate");
  public static final ActionType COMMIT_ADDED = new ActionType("commit-added");
  public static final ActionType COMMIT_DELETED = new ActionType("commit-deleted");
  public static final ActionType COMMIT_MODIFIED = new ActionType("commit-modified");
  public static final ActionType COMMIT_REPLACED = new ActionType("commit-replaced");
  public static final ActionType LOCKED = new ActionType("locked");
  public static final ActionType MODIFIED = new ActionType("modified");
  public static final ActionType REMOVED = new ActionType("removed");
  public static final ActionType RESOLVED = new ActionType("resolved");
  public static final ActionType REVERT = new ActionType("revert");
  public static final ActionType UNLOCKED = new ActionType("unlocked");
  public static final ActionType UPDATE_ADD = new ActionType("update-add");
  public static final ActionType UPDATE_DELETE = new ActionType("update-delete");
  public static final ActionType UPDATE_MODIFIED = new ActionType("update-modified");

  private final String label;

  private ActionType(String label) {
    this.label = label;
  }

  public final String toString() {
    return this.label;
  }
}
