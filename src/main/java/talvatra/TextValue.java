package talvatra;

/**
 * A constant that is shown by its text.
 */
public abstract class TextValue {
  public final String value;

  protected TextValue(String value) {
    Assertions2.notNull(value);
    this.value = value;
  }

  public final String toString() {
    return value;
  }
}
