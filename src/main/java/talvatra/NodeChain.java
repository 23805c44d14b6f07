/*
 * Ordered list of distinct items belonging to one owner, with previous and next navigation.
 * Positions are found through a map from item to index, which is dropped on every add or clear and
 * rebuilt on the next lookup.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NodeChain {
  public final ChainOwner owner;

  private final List items = new ArrayList();
  /**
   * Mirror of the items, used for the duplicate check in add.
   */
  private final Set itemSet = new HashSet();

  /**
   * Null means stale; indexOf rebuilds it on demand.
   */
  private Map indexCache;

  public NodeChain(final ChainOwner owner) {
    this.owner = owner;
  }

  public final OwnedItem first() {
    return items.size() > 0 ? (OwnedItem) items.get(0) : null;
  }

  public final OwnedItem previous(final OwnedItem item) {
    final int index = indexOf(item);
    // The item must belong to the chain; the first item has no predecessor and yields null.
    Assertions2.isTrue(index >= 0);

    return index == 0 ? null : (OwnedItem) items.get(index - 1);
  }

  public final OwnedItem next(final OwnedItem revision) {
    final int revisionIndex = indexOf(revision);
    Assertions2.isTrue(revisionIndex >= 0);

    return revisionIndex == items.size() - 1 ? null : (OwnedItem) items.get(revisionIndex + 1);
  }

  public final void clear() {
    // Each item is detached before the collections are emptied.
    for (final Iterator it = items.iterator(); it.hasNext();) {
      ((OwnedItem) it.next()).detach();
    }

    items.clear();
    itemSet.clear();
    indexCache = null;
  }

  public final int add(final OwnedItem revision) {
    // Adding the same item twice fails this assertion. The return value is the new item's index,
    // e.g. 0 for the first item added.
    Assertions2.isTrue(!itemSet.contains(revision));

    indexCache = null;

    items.add(revision);
    itemSet.add(revision);

    return items.size() - 1;
  }

  private int indexOf(final OwnedItem item) {
    if (indexCache == null) {
      rebuildIndex();
    }

    final Integer index = (Integer) indexCache.get(item);
    // An item that is not in the chain has no entry here and fails this check.
    Assertions2.notNull(index);

    return index.intValue();
  }

  private void rebuildIndex() {
    indexCache = new HashMap(items.size());

    for (int i = 0; i < items.size(); i++) {
      indexCache.put(items.get(i), new Integer(i));
    }
  }
}
