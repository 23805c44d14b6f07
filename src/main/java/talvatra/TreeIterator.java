/*
 * Breadth-first iterator over a tree starting at a given root. Each next call removes the head of
 * a pending list and appends that node's children, so nodes come out level by level.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeIterator implements Iterator {
    /**
     * Holds nodes seen but not yet returned; it starts with only the root.
     */
    private final List pending = new ArrayList();

    public TreeIterator(TreeNodeBase rootNode) {
        Assertions2.notNull(rootNode);
        pending.add(rootNode);
    }

    public final boolean hasNext() {
        if (pending.size() > 0) {
            return true;
        }
        return false;
    }

    private TreeNodeBase popNext() {
        // Calling next on an empty list throws IndexOutOfBoundsException.
        TreeNodeBase node = (TreeNodeBase) pending.remove(0);
        // Children are queued only when their parent is returned: a root with children A and B,
        // where A has child C, yields root, A, B, C.
        pending.addAll(node.getChildren());
        return node;
    }

    /**
     * Nodes cannot be removed through this iterator.
     */
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final Object next() {
        return popNext();
    }
}
