/*
 * Adapts a ListSource to TreeOperations over ItemNode nodes. childrenOf asks the delegate for the
 * node item's children, and nodeFor wraps an element in an ItemNode. insertChild calls insertChild
 * on the parent node, and moveNode calls removeChild on newParent. containsItem sets the node's
 * item to the given child and returns true. indexOf returns FileUtil.compareFileNames of the node
 * item's name against the element's name.
 */
package talvatra;

import java.util.List;

/**
 * Every node handled here must be an ItemNode, or a ClassCastException follows.
 */
public final class TreeAdapter implements TreeOperations {
    private final ListSource delegate;

    public TreeAdapter(ListSource delegate) {
        Assertions2.notNull(delegate);
        this.delegate = delegate;
    }

    public List childrenOf(TreeNodeBase node) {
        ItemSource item = ((ItemNode) node).item;
        // The delegate's list is returned directly.
        List list = delegate.listItems(item);
        return list;
    }

    private static TreeNodeBase wrap(ItemSource item) {
        return new ItemNode(item);
    }

    private static boolean addChild(TreeNodeBase node, ItemSource child) {
        ItemNode parent = (ItemNode) node;
        parent.setItem(child);
        return true;
    }

    public void insertChild(TreeNodeBase node, int index, TreeNodeBase child) {
        ItemNode parent = (ItemNode) node;

        parent.insertChild(index, child);
    }

    public void moveNode(TreeNodeBase newParent, TreeNodeBase node) {
        ItemNode parent = (ItemNode) newParent;

        parent.removeChild(node);
    }

    private static int indexOfChild(TreeNodeBase node, ItemSource child) {
        ItemNode parent = (ItemNode) node;
        return FileUtil.compareFileNames(parent.item.getName(), child.getName());
    }

    public int indexOf(TreeNodeBase node, Object element) {
        return indexOfChild(node, (ItemSource) element);
    }

    public boolean containsItem(TreeNodeBase node, Object child) {
        return addChild(node, (ItemSource) child);
    }

    /**
     * Every call creates a new ItemNode, so equal elements give distinct nodes.
     */
    public TreeNodeBase nodeFor(Object element) {
        return wrap((ItemSource) element);
    }
}
