package talvatra;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree component over a TreeNodeModel; the model keeps it as its nodeFilter.
 */
public final class SelectionContext2 extends JTree {
  /**
   * Whether more than one node may be selected; refreshRenderer applies it.
   */
  public boolean selectable;

  public SelectionContext2(TreeNodeModel model) {
    super(model);
    model.setFilter(this);
  }

  /**
   * Single selection, tooltips from the cell renderer, and the row height taken from the
   * renderer.
   */
  public final void initialize() {
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    ToolTipManager.sharedInstance().registerComponent(this);
    setRowHeight(0);
  }

  public final void refreshRenderer() {
    getSelectionModel().setSelectionMode(selectable
        ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
        : TreeSelectionModel.SINGLE_TREE_SELECTION);
    repaint();
  }

  /**
   * Expands the children of the root, so the first level shows.
   */
  public final void expandInitially() {
    Object root = getModel().getRoot();
    if (root == null) {
      return;
    }
    TreePath rootPath = new TreePath(root);
    int count = getModel().getChildCount(root);
    for (int i = 0; i < count; i++) {
      expandPath(rootPath.pathByAddingChild(getModel().getChild(root, i)));
    }
    expandPath(rootPath);
  }
}
