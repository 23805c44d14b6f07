/*
 * Last-changed column for change entries: it shows each entry's date in the format from
 * AppSettings and sorts entries by date.
 */
package talvatra;

import java.util.Date;

public final class DateComparator extends IconlessItem {
  public static String formatDate(Date date) {
    // A null date gives null text instead of being passed to the formatter.
    if (date == null) {
      return null;
    } else {
      AppSettings state = AppSettings.getInstance();

      return state.getDateFormat().getDateFormat().format(date);
    }
  }

  public DateComparator() {
    super(ColumnNames.lastChanged());
  }

  private static int compareReversed(ChangeEntry2 entry1, ChangeEntry2 entry2, boolean reverseOrder) {
    int result = Comparisons.compareNullSafe(entry1.date, entry2.date);

    // The leading minus inverts whatever compareWithOrder returns, so the non-reversed order is
    // the opposite of compareNullSafe's order.
    return -Comparisons.compareWithOrder(result, reverseOrder);
  }

  private static String dateText(ChangeEntry2 entry) {
    return formatDate(entry.date);
  }

  public final String textOf(Object value) {
    return dateText((ChangeEntry2)value);
  }

  public final int compare(Object value1, Object value2, boolean reverseOrder) {
    return compareReversed((ChangeEntry2)value1, (ChangeEntry2)value2, reverseOrder);
  }
}
