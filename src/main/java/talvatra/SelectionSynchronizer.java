/*
 * Keeps the tree and table selections of a TreeTablePanel in step; install registers one instance
 * as both tree and table listener. A tree selection records the node's path and schedules picking
 * the first table row. A table selection records the row's key, and when the root item has changed
 * since it was last seen, it selects the remembered path and key again. The first-row pick is
 * deferred with invokeLater and does nothing if a row is already selected or the table is empty.
 */
package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class SelectionSynchronizer
  implements TreeSelectionListener, ListSelectionListener
{
  /**
   * Path of the last selected tree node.
   */
  private RepoPath selectedPath;

  /**
   * Key of the last selected table row.
   */
  private NodeLocator selectedKey;

  private final TreeTablePanel panel;

  /**
   * Root item last seen, compared by identity to notice a new tree.
   */
  private ResourceNode selectedItem;

  public static void install(TreeTablePanel panel) {
    SelectionSynchronizer sync;

    sync = new SelectionSynchronizer(panel);
    panel.getTree().addTreeSelectionListener(sync);
    panel.getTable().getSelectionModel().addListSelectionListener(sync);
  }

  private SelectionSynchronizer(TreeTablePanel panel) {
    Assertions2.notNull(panel);
    this.panel = panel;
  }

  public final void valueChanged(TreeSelectionEvent event) {
    ResourceNode node;

    if ((node = (ResourceNode) panel.getSelectedItem()) == null) {
      return;
    }

    selectedPath = node.path;

    scheduleSelectFirstRow();
  }

  public final void valueChanged(ListSelectionEvent event) {
    ItemWrapper item;

    // An empty table selection keeps the remembered key and only schedules the first-row pick.
    if ((item = (ItemWrapper) TableRowSelection.selectedItem(panel.getTable())) == null) {
      scheduleSelectFirstRow();

      return;
    }

    // A different root object means the tree was rebuilt, so the old selection is restored.
    if (selectedItemOf(panel) != selectedItem) {
      selectedItem = selectedItemOf(panel);

      syncSelection();
    }

    // Updated only after syncSelection, so a restore uses the key from before this event, not the
    // row just selected.
    selectedKey = item.info.getContext();
  }

  private void syncSelection() {
    TreeNodeBase node;
    ItemNode root;
    ItemWrapper item;

    // Both a remembered path and a key are needed. If the path is not in the tree or the key is
    // not in the table, nothing changes.
    if (selectedKey == null || selectedPath == null) {
      return;
    }

    root = panel.getRootNode();

    if ((node = findNode(selectedPath, root)) == null) {
      return;
    }

    if ((item = findRow(panel.table, selectedKey)) == null) {
      return;
    }

    TreeSelections.setSingleSelection(panel.getTree(), node);
    TableRowSelection.selectItem(panel.getTable(), item);
  }

  private void scheduleSelectFirstRow() {
    SwingUtilities.invokeLater(new Runnable() {
      public final void run() {
        if (panel.getTable().getSelectedRowCount() > 0) {
          return;
        }

        if (panel.getTable().getRowCount() == 0) {
          return;
        }

        TableRowSelection.selectRow(panel.getTable(), 0);
      }
    });
  }

  /**
   * Depth-first search in preorder that returns the first node whose ResourceNode path equals the
   * wanted path; each node's item must be a ResourceNode.
   */
  private static TreeNodeBase findNode(RepoPath wantedPath, ItemNode node) {
    ResourceNode item;
    TreeNodeBase child;

    item = (ResourceNode) node.item;

    if (item.path.equals(wantedPath)) {
      return node;
    }

    for (ItemNode resourceTreeNode : (List<ItemNode>) node.getChildren()) {
      if ((child = findNode(wantedPath, resourceTreeNode)) != null) {
        return child;
      }
    }

    return null;
  }

  /**
   * Linear scan that returns the first row whose key is equal.
   */
  private static ItemWrapper findRow(ListTableModel table, NodeLocator key) {
    ItemWrapper item;

    for (int i = 0; i < table.getRowCount(); i++) {
      if ((item = (ItemWrapper) table.getRowObject(i)).info.getContext().equals(key)) {
        return item;
      }
    }

    return null;
  }

  /**
   * Null when the panel has no root.
   */
  private static ResourceNode selectedItemOf(TreeTablePanel panel) {
    ItemNode root;

    if ((root = panel.getRootNode()) != null) {
      return (ResourceNode) root.item;
    }

    return null;
  }
}
