package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Fills the branch and tag browser's table with the entries of the folder selected in its tree:
 * the subfolders, the files or both, and with recursive, those of every folder below.
 */
public final class TreeSelectionTracker implements TreeSelectionListener {
  private final TreeNodeModel tree;
  private final ColumnTableModel table;
  public boolean includeDirectories = true;
  public boolean includeFiles = true;
  public boolean recursive;

  /**
   * The icons are those of the table's columns.
   */
  public static TreeSelectionTracker install(TreeNodeModel tree, ColumnTableModel table, IconProvider icons) {
    TreeSelectionTracker tracker = new TreeSelectionTracker(tree, table);
    tree.nodeFilter.addTreeSelectionListener(tracker);
    return tracker;
  }

  private TreeSelectionTracker(TreeNodeModel tree, ColumnTableModel table) {
    this.tree = tree;
    this.table = table;
  }

  public void valueChanged(TreeSelectionEvent event) {
    refresh();
  }

  public void refresh() {
    List items = new ArrayList();
    TreeNodeBase selected = TreeSelections.getSingleSelection(tree.nodeFilter);
    if (selected instanceof ResourceTreeNode) {
      collect(((ResourceTreeNode) selected).folder, items);
    }
    table.setItems(items);
  }

  private void collect(FolderNode folder, List items) {
    for (Iterator it = folder.getSubfolders().iterator(); it.hasNext();) {
      FolderNode subfolder = (FolderNode) it.next();
      if (includeDirectories) {
        items.add(subfolder);
      }
      if (recursive) {
        collect(subfolder, items);
      }
    }
    if (includeFiles) {
      items.addAll(folder.getFiles());
    }
  }
}
