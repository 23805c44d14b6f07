/*
 * Groups log entries into one child node per calendar day. Each entry's date is truncated to a day
 * key, entries that share a key are collected in one list, and each list becomes a node labelled
 * with that day in the locale's default date format.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Refresh mode that organizes a list of log messages by date.
 */
public final class ByDateGrouper extends DateTruncator {
  
  static {
    Calendar.getInstance();
  }

  public ByDateGrouper(String name, String description) {
    super(name, description);
  }

  public final TreeNode3[] process(RootNode root, TreeNode3 parent, Object[] items) {
    Map map = new HashMap();

    for (int i = 0; i < items.length; i++) {
      LogEntry2 entry = (LogEntry2) items[i];
      // Entries on the same day produce equal Long keys, so they land in the same list, kept in
      // input order.
      Long key = new Long(this.truncateToDay(entry.getDate()));

      List list = (List) map.get(key);
      if (list == null) {
        list = new LinkedList();
        map.put(key, list);
      }
      list.add(entry);
    }

    // There is one node per distinct day, ordered by HashMap iteration rather than by date.
    TreeNode3[] result = new TreeNode3[map.size()];
    int pos = 0;
    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); pos++) {
      Long key = (Long) iterator.next();

      List list = (List) map.get(key);
      Object[] entries = list.toArray(new Object[list.size()]);
      String name = DateFormat.getDateInstance().format(new Date(key.longValue()));
      result[pos] = createTask(root, parent,  entries, name, key.longValue());
    }
    return result;
  }

}
