/*
 * Lock column for change entries: each row shows its lock-status marker, and rows are ordered by
 * the lock status's priority number.
 */
package talvatra;

public final class NameComparator extends IconlessItem {
  public NameComparator() {
    super(ColumnNames.lock());
  }

  /**
   * Sorting uses the lock priority, not the displayed marker.
   */
  private static int compareRevisions(ChangeEntry2 entry1, ChangeEntry2 entry2, boolean reverseOrder) {
    // Unlike the date column, the result is not negated, so the non-reversed order follows
    // compareLong on the priorities.
    int result = Comparisons.compareLong(entry1.getLockStatus().priority, entry2.getLockStatus().priority);

    return Comparisons.compareWithOrder(result, reverseOrder);
  }

  private static String displayName(ChangeEntry2 entry) {
    return entry.getLockStatus().marker;
  }

  public final String textOf(Object value) {
    return displayName((ChangeEntry2)value);
  }

  public final int compare(Object value1, Object value2, boolean reverseOrder) {
    return compareRevisions((ChangeEntry2)value1, (ChangeEntry2)value2, reverseOrder);
  }
}
