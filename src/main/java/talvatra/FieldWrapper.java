package talvatra;

/**
 * Holds the form field that a value model reads and writes.
 */
public abstract class FieldWrapper {
  public final FormField field;

  protected FieldWrapper(FormField field) {
    this.field = field;
  }
}
