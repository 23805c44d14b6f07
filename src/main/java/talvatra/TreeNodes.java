package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finding and selecting nodes of the status and repository trees.
 */
public final class TreeNodes {
  private TreeNodes() {
  }

  /**
   * The top of the tree that node belongs to.
   */
  public static PathNode findRootNode(PathNode node) {
    PathNode root = node;
    while (root.node != null) {
      root = root.node;
    }
    return root;
  }

  /**
   * The deepest folder that holds every one of the given entries, or null for none.
   */
  public static StatusTreeNode findCommonNode(List entries) {
    List common = null;
    for (Iterator it = entries.iterator(); it.hasNext();) {
      List path = pathOf(((CommandTarget) it.next()).getParentNode());
      if (common == null) {
        common = path;
      }
      else {
        int n = 0;
        while (n < common.size() && n < path.size() && common.get(n) == path.get(n)) {
          n++;
        }
        common = common.subList(0, n);
      }
    }
    return common == null || common.isEmpty() ? null : (StatusTreeNode) common.get(common.size() - 1);
  }

  /**
   * Selects the rows of the given items in the panel's table; with scroll set, scrolls them into
   * view.
   */
  public static void select(TreeTablePanel panel, List items, boolean scroll) {
    SelectableTable table = panel.getTable();
    TableRowSelection.selectItems(table, items);
    if (scroll) {
      TableRowSelection.scrollToItems(table, items);
    }
  }

  /**
   * The folders from the top of the tree down to node. A folder's getParentNode() is the folder
   * itself, so the walk goes up through node, its parent.
   */
  private static List pathOf(StatusTreeNode node) {
    List path = new ArrayList();
    for (StatusTreeNode n = node; n != null; n = n.node) {
      path.add(0, n);
    }
    return path;
  }
}
