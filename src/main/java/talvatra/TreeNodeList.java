/*
 * A tree node that holds a TreeNodeModel and has RevisionNode children. Its static helpers read
 * the single tree selection. addNode inserts at index 0, so the newest node comes first.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeNodeList extends ExpandableTreeNode {
  public final TreeNodeModel model;

  public static RequestContext findSettingsNode(SelectionContext2 selectionContext2) {
    Object selection = TreeSelections.getSingleSelection(selectionContext2);
    if (selection instanceof StatusRenderer) {
      return ((StatusRenderer) selection).request;
    }
    return null;
  }

  public static LogNode findNode(SelectionContext2 selectionContext2) {
    Object selection = TreeSelections.getSingleSelection(selectionContext2);
    if (selection instanceof RevisionTreeNode3) {
      return ((RevisionTreeNode3) selection).baseSource;
    }
    return null;
  }

  public static ItemRenderer2 findRootNode(SelectionContext2 selectionContext2) {
    TreeNodeBase node = TreeSelections.getSingleSelection(selectionContext2);
    // Walks up parents from the selection until a RevisionNode is found. Returns null if there is
    // no selection or no such ancestor.
    while ((node != null) && (!(node instanceof RevisionNode))) {
      node = (TreeNodeBase) node.getParent();
    }
    if (node != null) {
      return ((RevisionNode) node).source;
    }
    return null;
  }

  public TreeNodeList(TreeNodeModel model) {
    Assertions2.notNull(model);
    this.model = model;
  }

  public TreeNodeModel getModel() {
    return this.model;
  }

  public void removeDuplicates(boolean collapse) {
    // Must run on the Swing event thread.
    SwingUtils.assertEdt();

    List children = getChildren();
    List filteredChildren = new ArrayList(children.size());

    int i = 0;
    for (Iterator it = children.iterator(); it.hasNext(); i++) {
      RevisionNode child = (RevisionNode) it.next();
      // Collects the nodes to remove: every child except those still loading and, when collapse is
      // set, a first child that has siblings. Example: children A, B, C, none loading, with
      // collapse set: B and C are removed and A stays. Without collapse all three go.
      if ((child.isLoading()) || ((
          (i == 0) && (collapse) && (it.hasNext())))) {
        continue;
      }
      filteredChildren.add(child);
    }

    // Removal happens in a second pass, so the child list is not changed while it is being
    // iterated.
    for (Iterator it = filteredChildren.iterator(); it.hasNext(); ) {
      RevisionNode child = (RevisionNode) it.next();
      removeChild((ExpandableTreeNode) child);
    }
  }

  public void addNode(RevisionNode node) {
    insertChild(0, node);
  }
}
