package talvatra;

/**
 * Turns the option values of a RadioGroupPanel into the text of their buttons.
 */
public abstract class ValueConverters {
  public static final ValueConverters TEXT = new ValueConverters() {
    public String toText(Object value) {
      return value instanceof Named ? ((Named) value).getName() : String.valueOf(value);
    }
  };

  public static final ValueConverters BOOLEAN = new ValueConverters() {
    public String toText(Object value) {
      return ((Boolean) value).booleanValue() ? "Yes" : "No";
    }
  };

  public abstract String toText(Object value);
}
