package talvatra;

/**
 * Column with each entry's content type from svn:mime-type; empty while the properties are not
 * read.
 */
public final class StatusComparator extends IconlessItem {
  public StatusComparator() {
    super(ColumnNames.type());
  }

  public final String textOf(Object value) {
    OptionsHolder options = ((ChangeEntry2) value).options;
    return options != null && options.target != null ? options.target.label : null;
  }

  public final int compare(Object value1, Object value2, boolean ascending) {
    return Comparisons.compareWithOrder(Comparisons.compareNullSafe(textOf(value1), textOf(value2)), ascending);
  }
}
