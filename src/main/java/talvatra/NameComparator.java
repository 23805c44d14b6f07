package talvatra;

public final class NameComparator extends IconlessItem {
  public NameComparator() {
    super(ColumnNames.lock());
  }

  /**
   * Sorting uses the info date, not the displayed name. Null dates are handled by compareNullSafe.
   */
  private static int compareRevisions(ChangeEntry2 q1, ChangeEntry2 q2, boolean ril) {
    int result = Comparisons.compareNullSafe(q1.getInfo().date, q2.getInfo().date);

    return Comparisons.compareWithOrder(result, ril);
  }

  private static String displayName(ChangeEntry2 q) {
    return q.getInfo().name;
  }

  public final String textOf(Object value) {
    return displayName((ChangeEntry2)value);
  }

  public final int compare(Object value1, Object value2, boolean ril) {
    return compareRevisions((ChangeEntry2)value1, (ChangeEntry2)value2, ril);
  }
}
