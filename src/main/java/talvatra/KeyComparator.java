/*
 * Orders ChangeListProvider values by their descriptors, using a shared EntryComparator built by
 * withoutDirsFirst.
 */
package talvatra;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
  private static final EntryComparator comparator = EntryComparator.withoutDirsFirst();

  private static int compareKeys(ChangeListProvider key1, ChangeListProvider key2) {
    return comparator.compareEntries(key1.getDescriptor(), key2.getDescriptor());
  }

  public final int compare(Object value1, Object value2) {
    // Values of any other type fail the cast with a ClassCastException.
    return compareKeys((ChangeListProvider) value1, (ChangeListProvider) value2);
  }
}
