package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds IndexedTreeNode items addressed by position, with the count kept in size.
 */
public final class RangeTree {

    /**
     * This probe is shared and mutated by find, insert and remove, so those calls must not
     * overlap.
     */
    private final IndexProbe probe = new IndexProbe();

    public int size;
    private IndexedTreeNode root;

    public final String toString() {
        if (root == null) {
            return "()";
        }

        List result = new ArrayList();
        root.dump(result, 0, 0, 128, true);

        StringBuffer sb = new StringBuffer();
        Iterator it = result.iterator();
        while (it.hasNext()) {
            sb.append((StringBuffer) it.next());
            if (it.hasNext()) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public final List toList() {
        // Returns a snapshot in tree order. A non-empty result is unmodifiable.
        List result = new ArrayList(size);

        if (root == null) {
            return result;
        }

        root.collect(result);

        return Collections.unmodifiableList(result);
    }

    public final IndexedTreeNode find(int i) {
        if (root == null) {
            return null;
        }

        probe.index = i;

        return (IndexedTreeNode) root.find(probe, null);
    }

    /**
     * Returns the first node whose marker matches the given item.
     * @param item the marker to search for containment
     * @return the first node that contains the given marker
     */
    public final IndexedTreeNode findFirstContaining(HashableItem item) {
        Assertions2.notNull(item);
        // Items with hash -1 never match.
        if (root == null || item.getHash() == -1) {
            return null;
        }

        // The tree may return a neighbour rather than a match, so the marker is checked
        // afterwards.
        IndexedTreeNode first = (IndexedTreeNode) root.find(new ItemComparator(item), Boolean.FALSE);
        if (first == null) {
            return null;
        }

        HashableItem marker = first.getHashable();
        if (marker == null || !marker.matches(item)) {
            return null;
        }
        return first;
    }

    /**
     * Returns the last node whose marker matches the given item.
     * @param item the marker to search for containment
     * @return the last node that contains the given marker
     */
    public final IndexedTreeNode findLastContaining(HashableItem item) {
        Assertions2.notNull(item);
        if (root == null || item.getHash() == -1) {
            return null;
        }

        IndexedTreeNode last = (IndexedTreeNode) root.find(new ItemComparator(item), Boolean.TRUE);
        if (last == null) {
            return null;
        }

        HashableItem marker = last.getHashable();
        if (marker == null || !marker.matches(item)) {
            return null;
        }
        return last;
    }

    public final IndexedTreeNode findByIndex(int index) {
        if (root == null) {
            return null;
        }

        return (IndexedTreeNode) root.find(new RangeChecker(index), null);
    }

    /**
     * Inserts the given item at the i-th position (beginning with zero).
     * @param item the item to add
     * @param i    the position to insert at
     */
    public final void insert(IndexedTreeNode item, int i) {
        // A node belongs to at most one tree. The flag is set before insertion.
        Assertions2.isTrue(!item.isAttached());

        item.setAttached(true);

        if (root == null) {
            // An empty tree only accepts position 0.
            Assertions2.isTrue(i == 0);
            root = item;
        }
        else {
            probe.index = i;
            // Insertion returns the new root, which may differ from the old one.
            root = (IndexedTreeNode) root.insert(item, probe);
        }

        size++;
    }

    /**
     * Removes the given item, which must have been added to the tree.
     * @param item the item to remove
     * @return true if this operation succeeded
     */
    public final boolean remove(IndexedTreeNode item) {
        Assertions2.isTrue(item.isAttached());

        // The index is read from the node itself. The assertion checks that removing that index
        // yields this same node.
        int i = item.getIndex();

        ViewHolder vh = new ViewHolder();
        probe.index = i;
        root = (IndexedTreeNode) root.remove(probe, vh);
        Assertions2.isTrue(vh.view == item);

        item.setAttached(false);

        size--;

        return true;
    }

    public final void clear() {
        // A snapshot is taken before the root is dropped so every node can be detached and
        // inserted again.
        List items = toList();

        Iterator it = items.iterator();
        while (it.hasNext()) {
            IndexedTreeNode item = (IndexedTreeNode) it.next();
            item.setAttached(false);
        }

        root = null;
        size = 0;
    }
}
