package talvatra;

/**
 * Column with the extension of each entry's name, without the dot; empty when there is none.
 */
public final class ExtensionFormatter extends IconlessItem {
  public ExtensionFormatter() {
    super(ColumnNames.extension());
  }

  public final String textOf(Object value) {
    String name = ((ChangeEntry2) value).getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(dot + 1) : "";
  }

  public final int compare(Object value1, Object value2, boolean ascending) {
    return Comparisons.compareWithOrder(textOf(value1).compareToIgnoreCase(textOf(value2)), ascending);
  }
}
