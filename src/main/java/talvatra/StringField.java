package talvatra;

/**
 * A one-line text input that a panel reads as a required name.
 */
public interface StringField {
  /**
   * The trimmed text; throws when it is empty.
   */
  String commitText() throws ValidationException;

  String getText2();

  String getTextOrNull();

  /**
   * Shows the given value as the text.
   */
  void parseValue(String value);

  void setText(String text);

  void setValue(String value);
}
