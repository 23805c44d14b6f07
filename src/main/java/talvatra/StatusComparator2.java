/*
 * Orders command targets by path using an EntryComparator built without directories first; any
 * other object type throws ClassCastException.
 */
package talvatra;

import java.util.Comparator;

public final class StatusComparator2 implements Comparator {
  private final EntryComparator comparator = EntryComparator.withoutDirsFirst();

  private int compareItems(CommandTarget f, CommandTarget s) {
    return this.comparator.compareEntries(f.path, s.path);
  }

  public final int compare(Object o1, Object o2) {
    return compareItems((CommandTarget)o1, (CommandTarget)o2);
  }
}
