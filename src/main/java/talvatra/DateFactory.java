/*
 * Makes a Date from year, one-based month and day, keeping the current time of day.
 */
package talvatra;

import java.util.Calendar;
import java.util.Date;

public final class DateFactory {

  public static Date createDate(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set( year, month - 1, day );
    return calendar.getTime();
  }

}
