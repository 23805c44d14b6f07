/*
 * Static helpers that read a tree's selection as a list of nodes, and set or clear a single
 * selected node.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Utilities regarding selection within trees.
 */
public final class TreeSelections {
  public static TreeNodeBase getSingleSelection(final SelectionContext2 tree) {
    final List selectedNodes = getSelectedNodes(tree);
    if (selectedNodes.size() == 1) {
      return (TreeNodeBase) selectedNodes.get(0);
    }
    // Null when no node or more than one node is selected.
    return null;
  }

  public static List getSelectedNodes(final SelectionContext2 tree) {
    final TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
    if (paths == null) {
      // This shared empty list is immutable, so callers must not add to it.
      return Collections.EMPTY_LIST;
    }
    
    final List nodes = new ArrayList(paths.length);
    
    for (final TreePath path : paths) {
      final TreeNodeBase node = (TreeNodeBase) path.getLastPathComponent();
      // Paths with a null last component are skipped, so the list can be shorter than the path
      // array.
      if (node != null) {
        nodes.add(node);
      }
    }
    
    return nodes;
  }
  
  public static void setSingleSelection(final SelectionContext2 tree, final TreeNodeBase node) {
    if (node == null) {
      // Passing null clears the selection.
      tree.setSelectionPath(null);
    	return;
    }
    
    final TreePath treePath = node.getPath();
    tree.setSelectionPath(treePath);
  }
}
