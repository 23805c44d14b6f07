/*
 * Three fixed instances for a tri-state boolean change: force true, force false, or keep the
 * current value; they are compared by identity.
 */
package talvatra;

public final class ChangeMode extends ModeBase implements Named {
  public final static ChangeMode RESET = new ChangeMode("Reset");

  public final static ChangeMode UNCHANGED = new ChangeMode("Don't change");

  public final static ChangeMode SET = new ChangeMode("Set");

  public static ChangeMode forBoolean(boolean value) {
    return value ? SET : RESET;
  }

  private ChangeMode(String name) {
    super(name);
  }

  public final String getName() {
    return super.value;
  }

  /**
   * For example, UNCHANGED.resolve(true) gives true, RESET.resolve(true) gives false and
   * SET.resolve(false) gives true.
   */
  public final boolean resolve(boolean originalValue) {
    if (this == RESET) {
      return false;
    }

    if (this == SET) {
      return true;
    }

    return originalValue;
  }
}
