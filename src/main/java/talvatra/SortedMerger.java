/*
 * Merges two iterators, both ordered by the comparator's indexOf, one step per call to advance.
 * Each step exposes the current pair in headFirst and headSecond. Elements that compare equal come
 * out together. Otherwise only the smaller element appears, its partner is null, and the larger
 * element stays pending for the next step.
 */
package talvatra;

import java.util.Iterator;

public final class SortedMerger {
  private final Iterator first;
  private final Iterator second;
  private final TreeOperations comparator;

  private TreeNodeBase pendingFirst;
  private Object pendingSecond;

  public TreeNodeBase headFirst;
  public Object headSecond;

  public SortedMerger(Iterator first, Iterator second, TreeOperations comparator) {
    Assertions2.notNull(first);
    Assertions2.notNull(second);
    Assertions2.notNull(comparator);

    this.first = first;
    this.second = second;
    this.comparator = comparator;
  }

  public final boolean advance() {
    // A pending element is kept from the previous step and is fetched again only after it has been
    // emitted.
    if (pendingFirst == null) {
      pendingFirst = first.hasNext() ? (TreeNodeBase) first.next() : null;
    }

    headFirst = pendingFirst;
    if (pendingSecond == null) pendingSecond = second.hasNext() ? second.next() : null;
    headSecond = pendingSecond;

    // Returns false only when both iterators are exhausted and nothing is pending.
    if ((headFirst == null) && (headSecond == null)) return false;

    // Once one side is exhausted, each remaining element of the other side comes out alone.
    if ((headFirst == null) || (headSecond == null)) {
      pendingFirst = null;
      pendingSecond = null;
      return true;
    }

    int diff = comparator.indexOf(headFirst, headSecond);

    if (diff == 0) {
      pendingFirst = null;
      pendingSecond = null;

      return true;
    } else if (diff < 0) {
      headSecond = null;
      pendingFirst = null;

      return true;
    } else {
      headFirst = null;
      pendingSecond = null;

      return true;
    }
  }

}
