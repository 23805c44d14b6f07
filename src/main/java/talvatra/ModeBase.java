package talvatra;

/**
 * Base of a fixed set of option constants. The value is the key that is stored in the settings
 * (see PropertyAccess.setMode and getMode).
 */
public abstract class ModeBase {
  public final String value;

  protected ModeBase(String value) {
    this.value = value;
  }
}
