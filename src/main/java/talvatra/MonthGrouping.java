/*
 * Groups log entries into one tree folder node per calendar month, each named after its month.
 */
package talvatra;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MonthGrouping extends DateTruncator {
    private static final Calendar calendar = Calendar.getInstance();

    public MonthGrouping(String prefix, String postfix) {
        super(prefix, postfix);
    }

    public final TreeNode3[] process(RootNode root, TreeNode3 parent, Object[] dates) {
        final Map buckets = new HashMap();

        for (int i = 0; i < dates.length; i++) {
            final LogEntry2 review = (LogEntry2) dates[i];

            // Entries whose dates truncate to the same month share a key and so a bucket.
            final Long key = new Long(truncateToMonth(review.getDate()));
            List monthList;
            if ((monthList = (List) buckets.get(key)) == null) {
                monthList = new LinkedList();
                buckets.put(key, monthList);
            }
            monthList.add(review);
        }

        // Nodes follow HashMap key order, so folders are not necessarily in date order.
        final TreeNode3[] folderNodes = new TreeNode3[buckets.size()];
        int index = 0;

        for (final Iterator iterator = buckets.keySet().iterator(); iterator.hasNext();) {
            final Long key = (Long) iterator.next();

            final List monthList = (List) buckets.get(key);
            final Object[] reviews = monthList.toArray(new Object[monthList.size()]);

            // The name drops the year, so the same month in different years gives two nodes with
            // the same name.
            folderNodes[index++] = createTask(root, parent, reviews, getMonthName(key.longValue()), key.longValue());
        }

        return folderNodes;
    }

    private static int getMonthIndex(long date) {
        calendar.setTimeInMillis(date);
        // Gives year * 12 + month with month in 0..11, so taking it modulo 12 recovers the month.
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    private static String getMonthName(long date) {
        final int index = getMonthIndex(date) % 12;

        // Uses the default locale's month names, index 0 being January.
        final DateFormatSymbols symbols = new DateFormatSymbols();
        return symbols.getMonths()[index];
    }

}
