package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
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

  /**
   * Gives the popup menu for the selection; null shows none.
   */
  public PopupMenuProvider2 treeBuilder;

  public SelectionContext2(TreeNodeModel model) {
    super(model);
    model.setFilter(this);
    // The popup trigger first selects the row under the mouse, then asks treeBuilder for the menu.
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        showPopup(e);
      }

      public void mouseReleased(MouseEvent e) {
        showPopup(e);
      }
    });
  }

  private void showPopup(MouseEvent e) {
    if (!e.isPopupTrigger() || treeBuilder == null) {
      return;
    }
    final TreePath path = getPathForLocation(e.getX(), e.getY());
    if (path != null && !isPathSelected(path)) {
      setSelectionPath(path);
    }
    final JPopupMenu menu = treeBuilder.createPopupMenu(this);
    if (menu != null) {
      menu.show(this, e.getX(), e.getY());
    }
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
