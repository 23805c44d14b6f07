package talvatra;

/**
 * A whole number entered in a text field, accepted from min to max inclusive.
 */
public class NumericField extends FieldWrapper {
  private final TextInputField input;
  private final int min;
  private final int max;

  public static NumericField create(String name, int min, int max) {
    return new NumericField(new TextInputField(name), min, max);
  }

  protected NumericField(TextInputField input, int min, int max) {
    super(input);
    this.input = input;
    this.min = min;
    this.max = max;
  }

  /**
   * Throws when the text is empty, no number, or out of range.
   */
  public final int read() throws OperationException {
    final String text = input.getTrimmedTextOrNull();
    final int value;
    try {
      value = Integer.parseInt(text);
    }
    catch (NumberFormatException e) {
      throw new OperationException(this, "Please enter a number.");
    }
    if (value < min || value > max) {
      throw new OperationException(this, "Please enter a number from " + min + " to " + max + ".");
    }
    return value;
  }

  public final void set(int value) {
    input.setText2(String.valueOf(value));
  }

  /**
   * Null empties the field.
   */
  public final void set(Integer value) {
    input.setText2(value == null ? null : value.toString());
  }
}
