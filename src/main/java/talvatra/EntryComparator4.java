/*
 * A column item titled with the "updated" column name that shows each ChangeEntry2's textTime as a
 * formatted date and sorts entries by that time.
 */
package talvatra;

public final class EntryComparator4 extends IconlessItem {
  public EntryComparator4() {
    super(ColumnNames.textUpdated());
  }

  private static int compare(ChangeEntry2 left, ChangeEntry2 right, boolean ascending) {
    int result = Comparisons.compareNullSafe(left.textTime, right.textTime);
    // Negating the ordered result reverses it, so the sort runs opposite to what compareWithOrder
    // gives for the same ascending flag.
    return -Comparisons.compareWithOrder(result, ascending);
  }

  private static String dateText(ChangeEntry2 item) {
    return DateComparator.formatDate(item.textTime);
  }

  public final String textOf(Object item) {
    return dateText((ChangeEntry2) item);
  }

  public final int compare(Object left, Object right, boolean ascending) {
    return compare((ChangeEntry2) left, (ChangeEntry2) right, ascending);
  }
}
