/*
 * Passes min and max on to NumericField together with the wrapped TextInputField. currentValue
 * turns the OperationException thrown by read into a ValidationException with the same message,
 * and getValue only delegates to currentValue.
 */
package talvatra;

/**
 * The NumericField of a panel that reads its value as a checked setting; source is its field.
 */
public final class BoundedNumberModel extends NumericField {
  public final FormField source;

  public static BoundedNumberModel create(String name, int min, int max) {
    return new BoundedNumberModel(new TextInputField(name), min, max);
  }

  public static BoundedNumberModel create(TextInputField input, int min, int max) {
    return new BoundedNumberModel(input, min, max);
  }

  private BoundedNumberModel(TextInputField input, int min, int max) {
    super(input, min, max);
    this.source = input;
  }

  public void setValue(int value) {
    set(value);
  }

  /**
   * Callers only have to handle ValidationException, not OperationException.
   */
  public int currentValue() throws ValidationException {
    try {
      return read();
    }
    catch (OperationException e) {
      throw new ValidationException(e.getMessage());
    }
  }

  public int getValue() throws ValidationException {
    return currentValue();
  }
}
