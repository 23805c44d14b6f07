package talvatra;

/**
 * Column with each entry's svn:eol-style; empty while the properties are not read.
 */
public final class EntryComparator8 extends IconlessItem {
  public EntryComparator8() {
    super(ColumnNames.eol());
  }

  public final String textOf(Object value) {
    OptionsHolder options = ((ChangeEntry2) value).options;
    return options != null && options.source != null ? options.source.value : null;
  }

  public final int compare(Object value1, Object value2, boolean ascending) {
    return Comparisons.compareWithOrder(Comparisons.compareNullSafe(textOf(value1), textOf(value2)), ascending);
  }
}
