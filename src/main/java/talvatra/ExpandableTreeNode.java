package talvatra;

import javax.swing.event.TreeModelEvent;

/**
 * A node of a TreeNodeModel that tells the model of its own changes: children inserted or
 * removed through the methods below, a changed label, and expanding in the model's tree. A node
 * that is not yet in a model changes silently.
 */
public abstract class ExpandableTreeNode extends TreeNodeBase {
  public abstract TreeNodeModel getModel();

  public final void insertChild(int index, ExpandableTreeNode child) {
    super.insertChild(index, child);
    final TreeNodeModel model = getModel();
    if (model != null) {
      model.fireNodesInserted(new TreeModelEvent(model, getPath(), new int[] { index }, new Object[] { child }));
    }
  }

  public final boolean removeChild(ExpandableTreeNode child) {
    final int index = getIndex(child);
    if (!super.removeChild(child)) {
      return false;
    }
    final TreeNodeModel model = getModel();
    if (model != null) {
      model.fireNodesRemoved(new TreeModelEvent(model, getPath(), new int[] { index }, new Object[] { child }));
    }
    return true;
  }

  /**
   * Removes all children of this node.
   */
  public final void removeNode() {
    removeAllChildren();
    final TreeNodeModel model = getModel();
    if (model != null) {
      model.fireStructureChanged(this);
    }
  }

  public final void nodeChanged() {
    final TreeNodeModel model = getModel();
    if (model != null) {
      model.fireNodesChanged(new TreeModelEvent(model, getPath()));
    }
  }

  /**
   * Shows the children of this node in the model's tree.
   */
  public final void expand() {
    final TreeNodeModel model = getModel();
    if (model != null && model.nodeFilter != null) {
      model.nodeFilter.expandPath(getPath());
    }
  }
}
