package talvatra;

/**
 * Log column with the date of each revision; it sorts by the date itself.
 */
public final class SortStage extends BaseComparator {
  public SortStage() {
    super(ColumnTitles2.timeTitle());
  }

  public final String textOf(Object value) {
    return DateComparator.formatDate(((LogEntry3) value).date);
  }

  public final int compareValues(Object first, Object second, boolean ascending) {
    return -Comparisons.compareWithOrder(
        Comparisons.compareNullSafe(((LogEntry3) first).date, ((LogEntry3) second).date), ascending);
  }
}
