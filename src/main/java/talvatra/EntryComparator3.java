package talvatra;

import java.util.Comparator;

/**
 * Compares {@link LongRange} objects by their start value.
 */
public final class EntryComparator3 implements Comparator {
  private static int compareEntries(LongRange entry, LongRange entry1) {
    return Comparisons.compareLong(entry.from, entry1.from);
  }

  public final int compare(Object o, Object o1) {
    return compareEntries((LongRange) o, (LongRange) o1);
  }
}
