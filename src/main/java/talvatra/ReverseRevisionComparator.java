package talvatra;

/**
 * Column with each file's modification time; like the other date columns it sorts newest first.
 */
public final class ReverseRevisionComparator extends IconlessItem {
  public ReverseRevisionComparator() {
    super(ColumnNames.fileTime());
  }

  public final String textOf(Object value) {
    return DateComparator.formatDate(((ChangeEntry2) value).fileTime);
  }

  public final int compare(Object value1, Object value2, boolean ascending) {
    int result = Comparisons.compareNullSafe(((ChangeEntry2) value1).fileTime, ((ChangeEntry2) value2).fileTime);
    return -Comparisons.compareWithOrder(result, ascending);
  }
}
