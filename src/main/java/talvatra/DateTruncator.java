/*
 * Orders TimedOperation objects by timeoutMillis, largest first. Static helpers truncate epoch
 * milliseconds to the start of a day, week, month or year in the default time zone. The helpers
 * all reuse one static Calendar: each sets its time, then clears fields from milliseconds upward
 * before reading the result back.
 */
package talvatra;

import java.util.Calendar;
import java.util.Comparator;

public abstract class DateTruncator
	extends NamedComparator implements Comparator
{
	/**
	 * Every helper shares this instance, and each call overwrites its time before changing any
	 * field.
	 */
	private static final Calendar calendar = Calendar.getInstance();


	public DateTruncator(String name, String code)
	{
		super(name, code);
	}

	public int compare(Object o1, Object o2) // Java-contract
	{
		// Both arguments must be TimedOperation instances, or the casts throw ClassCastException.
		long t1 = ((TimedOperation) o1).timeoutMillis;
		long t2 = ((TimedOperation) o2).timeoutMillis;

		if (t1 == t2) {
			return 0;
		}

		// descending order
		if (t1 > t2) {
			return -1;
		}

		return 1;
	}

	/**
	 * Wraps the arguments in a new TimedOperation, the type compare expects.
	 */
	public static TreeNode3 createTask(RootNode owner, TreeNode3 child, Object[] event, String target, long timeoutMillis)
	{
		return new TimedOperation(owner, child, event, target, timeoutMillis);
	}

	public static long truncateToDay(long millis)
	{
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);

		return calendar.getTimeInMillis();
	}

	public static long truncateToWeek(long millis)
	{
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// Week start is the calendar's first day of week, which depends on the default locale.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

		return calendar.getTimeInMillis();
	}

	public static long truncateToMonth(long millis)
	{
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		return calendar.getTimeInMillis();
	}

	/**
	 * Setting day 1 and month 0 on top of midnight maps any instant to midnight on January 1 of
	 * its year.
	 */
	public static long truncateToYear(long millis)
	{
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, 0);

		return calendar.getTimeInMillis();
	}
}
