package talvatra;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class YearGrouper extends DateTruncator {
  /**
   * One Calendar in the default time zone, shared by all instances. yearOf changes its time on
   * every call.
   */
  private static final Calendar calendar = Calendar.getInstance();

  public YearGrouper(String grouperId, String showMoreId) {
    super(grouperId, showMoreId);
  }

  /**
   * Divides the log entry list into separate log entry lists by splitting it up
   * by year.
   *
   * @param root   root on which will be operated
   * @param parent parent node of the created groups
   * @param data   log entries to divide into year-groups
   * @return array of grouper objects where each one represents one year
   */
  public final TreeNode3[] process(RootNode root, TreeNode3 parent, Object[] data) {
    // Entries are keyed by their date truncated to the year, so all entries from the same year
    // share one list.
    Map dataMap = new HashMap();
    for (int i = 0; i < data.length; i++) {
      LogEntry2 entry = (LogEntry2) data[i];

      Long date = new Long(truncateToYear(entry.getDate()));
      List entries = (List) dataMap.get(date);
      if (entries == null) {
        entries = new LinkedList();
        dataMap.put(date, entries);
      }
      entries.add(entry);
    }

    // Groups come out in HashMap iteration order, not sorted by year. Entry order within a group
    // follows the input.
    TreeNode3[] groups = new TreeNode3[dataMap.size()];

    int groupNumber = 0;
    for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
      Long date = (Long) it.next();
      List entries = (List) dataMap.get(date);

      Object[] entriesArray = entries.toArray(new Object[entries.size()]);

      // The title is "Year " plus the calendar year of the truncated date.
      int year = yearOf(date);
      String title = "Year " + year;

      groups[groupNumber++] = createTask(root, parent, entriesArray, title, date.longValue());
    }

    return groups;
  }

  private static int yearOf(final long time) {
    calendar.setTimeInMillis(time);
    return calendar.get(Calendar.YEAR);
  }
}
