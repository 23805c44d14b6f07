package talvatra;

import java.util.Comparator;

/**
 * Orders the changed-path rows of one revision by their paths, directories not first; other types
 * throw ClassCastException.
 */
public final class SortEntryComparator implements Comparator {
  private static final EntryComparator comparator = EntryComparator.withoutDirsFirst();

  public final int compare(Object o1, Object o2) {
    return comparator.compareEntries(((LogRow) o1).path, ((LogRow) o2).path);
  }
}
