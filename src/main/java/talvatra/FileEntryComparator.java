package talvatra;

import java.util.Comparator;

/**
 * Orders log entries by revision, oldest first.
 */
public final class FileEntryComparator implements Comparator {
  public final int compare(Object first, Object second) {
    return Comparisons.compareLong(((ChangeLogEntry) first).revision, ((ChangeLogEntry) second).revision);
  }
}
