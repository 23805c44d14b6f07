package talvatra;

import java.util.Iterator;

import javax.swing.tree.TreePath;

/**
 * Runs after a scan of the repository browser's cache: it shows the scanned tree and selects the
 * destination, a directory in the tree or a file in the table, as far as the scan reached it.
 */
public final class TreePathSelector implements Runnable {
  private final RevisionSelection root;
  private final TreeTablePanel view;
  private final Runnable next;
  private final RepositoryPath destination;

  public TreePathSelector(RevisionSelection root, TreeTablePanel view, Runnable next, RepositoryPath destination) {
    Assertions2.notNull(root);
    Assertions2.notNull(view);
    this.root = root;
    this.view = view;
    this.next = next;
    this.destination = destination;
  }

  public final void run() {
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        select();
      }
    });
  }

  private void select() {
    // A later location may have replaced the scanned one meanwhile.
    if (view.getRootItem() != root) {
      return;
    }
    view.setRoot(root, true);
    if (destination != null) {
      RepoPath directory = destination.isRoot() ? (RepoPath) destination : destination.getParent();
      ItemNode node = findNode(view.getRootNode(), directory);
      if (node != null) {
        view.getTree().setSelectionPath(node.getPath());
        view.getTree().scrollPathToVisible(node.getPath());
        if (!destination.isRoot()) {
          selectFile();
        }
      }
    }
    if (next != null) {
      next.run();
    }
  }

  private void selectFile() {
    for (Iterator i = TableRowSelection.allItems(view.getTable()).iterator(); i.hasNext();) {
      EntryBase file = (EntryBase) i.next();
      if (file.source.equals(destination)) {
        TableRowSelection.selectAndScroll(view.getTable(), file);
        return;
      }
    }
  }

  /**
   * The deepest node on the way to path, starting at the root node (the repository root).
   */
  private static ItemNode findNode(ItemNode node, RepoPath path) {
    if (node == null) {
      return null;
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      ItemNode child = (ItemNode) node.getChildAt(i);
      if (path.relativize(((PathNode) child.item).getPath()) != null) {
        return findNode(child, path);
      }
    }
    return node;
  }
}
