package talvatra;

import java.util.Comparator;

/**
 * Log entry comparator.
 */
public final class ValueComparator implements Comparator {
  /**
   * Orders by revision alone; null revisions are handled by Comparisons.compareNullSafe.
   */
  private static int compareNames(final LogEntry3 entry1, final LogEntry3 entry2) {
    return Comparisons.compareNullSafe(entry1.revision, entry2.revision);
  }

  /**
   * Compares two items (which must be of type {@link talvatra.LogEntry3}).
   */
  public final int compare(Object o, Object o1) {
    return compareNames((LogEntry3) o, (LogEntry3) o1);
  }
}
