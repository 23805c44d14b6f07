package talvatra;

/**
 * The current-value column of the property editor.
 */
public final class PropertyPlugin2 extends BaseComparator {
  public PropertyPlugin2() {
    super(EditPropertiesStrings.getCurrentValueLabel());
  }

  /**
   * A value on one line: line breaks are shown as spaces. Null stays null.
   */
  public static String format(String value) {
    return value != null ? value.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ') : null;
  }

  public final String textOf(Object value) {
    return format(((TextHolder) value).value);
  }
}
