package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Utility class to handle tree selection in Swing tree views.
 *
 */
public final class TreeSelectionUtil {
    /**
     * Find the item within a tree
     * @return Node of the found item.
     * @see #findNodeUnder(ItemNode, ItemSource)
     */
    public static ItemNode findNode(final SelectionContext2 view, final ItemSource item) {
        final ItemNode root = (ItemNode) view.getModel().getRoot();
        return findNodeUnder(root, item);
    }

    /**
     * Selects the node of the given item in the tree view and scrolls it into view.
     */
    public static void selectNode(final SelectionContext2 view, final ItemSource item) {
        // Does nothing when the item is not in the tree.
        final TreeNodeBase node = findNode(view, item);
        if (node == null) return;

        final TreePath path = node.getPath();
        view.setSelectionPath(path);
        view.scrollPathToVisible(path);
    }

    private static ItemNode findNodeUnder(final ItemNode root, final ItemSource item) {
        // Matches by identity, checking each node before its children; the first match wins, and
        // null is returned when none is found.
        if (root.item == item) return root;

        // Every child must be a ItemNode, or the cast throws ClassCastException.
        for (Iterator iterator = root.getChildren().iterator(); iterator.hasNext();) {
            final ItemNode child = (ItemNode) iterator.next();

            final ItemNode result = findNodeUnder(child, item);
            if (result != null) return result;
        }

        return null;
    }


}
