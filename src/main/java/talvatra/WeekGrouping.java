/*
 * Groups log entries into one child node per week. Each entry's date, truncated to a week value,
 * is the key, and entries with the same key share a list. One node is created per key with a label
 * such as "07, " followed by the year. The output follows HashMap iteration order, not date order.
 */
package talvatra;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DateTruncator based grouping by week.
 */
public final class WeekGrouping extends DateTruncator {
    /**
     * One Calendar is shared by all instances and changed by each formatWeekLabel call. It uses
     * the default time zone and locale.
     */
    private static final Calendar calendar = Calendar.getInstance();

    public WeekGrouping(String months, String days) {
        super(months, days);
    }

    public final TreeNode3[] process(RootNode showUnknownRevisions, TreeNode3 group, Object[] list) {
        Map weeks = new HashMap();

        for (int i = 0; i < list.length; i++) {
            LogEntry2 node = (LogEntry2) list[i];
            Long key = new Long(truncateToWeek(node.getDate()));

            List week = (List) weeks.get(key);
            if (week == null) {
                week = new LinkedList();
                weeks.put(key, week);
            }

            // Entries within a week keep the order of the input array.
            week.add(node);
        }

        List week;
        TreeNode3[] result = new TreeNode3[weeks.size()];
        int index = 0;
        for (Long w : (Set<Long>) weeks.keySet()) {
            week = (List) weeks.get(w);
            Object[] nodes = week.toArray(new Object[week.size()]);

            // The key is already truncated, and it is passed through truncateToWeek again for the
            // node's date.
            result[index++] = createTask(showUnknownRevisions, group, nodes, formatWeekLabel(w.longValue()),
                truncateToWeek(w.longValue()));
        }

        return result;
    }

    private static String formatWeekLabel(long time) {
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // Corrects the year for weeks that cross a year boundary: a December day in week 1 counts
        // toward the next year, and a January day in week 52 or 53 counts toward the previous
        // year.
        if (week == 1 && calendar.get(Calendar.MONTH) > 0) {
            year += 1;
        }
        else if (week >= 52 && calendar.get(Calendar.MONTH) == 0) {
            year -= 1;
        }

        // Single-digit weeks are zero-padded, so week 7 gives "07, " followed by the year.
        if (week < 10) {
            return "0" + week + ", " + year;
        }
        else {
            return week + ", " + year;
        }
    }
}
