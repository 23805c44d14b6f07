package talvatra;

/**
 * Makes the one-line fields of the dialogs.
 */
public final class ViewFactory {

  /**
   * A text field that a dialog reads as a required name.
   */
  public static StringField createSimpleView(String label) {
    return new SimpleView(new TableBuilder(label));
  }

  /**
   * A file field whose button picks the file through the chooser.
   */
  public static FileResource createTextView(String label, FileResolver chooser) {
    return new FileResource(new FileChooserField(label, chooser));
  }

  private static final class SimpleView extends NodeBinder implements StringField {
    SimpleView(TableBuilder field) {
      super(field, 30, TextAlignment.LEFT);
    }

    /**
     * An empty field is refused with a message naming it.
     */
    public final String commitText() throws ValidationException {
      String text = ((TableBuilder) source).getTrimmedTextOrNull();
      if (text == null) {
        throw new ValidationException(source, UiStrings.getTextEmptyMessage(source.name));
      }
      return text;
    }

    public final String getText2() {
      return ((TableBuilder) source).getTrimmedText();
    }

    public final String getTextOrNull() {
      return ((TableBuilder) source).getTrimmedTextOrNull();
    }

    public final void parseValue(String value) {
      ((TableBuilder) source).setText2(value);
    }

    public final void setText(String text) {
      ((TableBuilder) source).setText2(text);
    }

    public final void setValue(String value) {
      ((TableBuilder) source).setText2(value);
    }
  }
}
