package talvatra;

/**
 * A one-line text field whose changes notify its listeners as they are typed, as the filter and
 * name panels use it.
 */
public final class TableBuilder extends TextInputField {
  public TableBuilder(String name) {
    super(name);
  }

  public String getFilterText() {
    return getText();
  }

  public void setChangeListener() {
    addChangeListener();
  }

  /**
   * The handler hears every change as it is typed.
   */
  public void setChangeHandler(Configurable handler) {
    addChangeListener();
    addListener(handler);
  }
}
