package talvatra;

import java.util.Iterator;

/**
 * Brings an output node's subtree up to date with its log: each log child gets its tree node, and
 * the entries added since the last pass are inserted. Runs on the event thread.
 */
public final class TreeSynchronizer {
  private final RevisionNode node;

  public TreeSynchronizer(RevisionNode node) {
    Assertions2.notNull(node);
    this.node = node;
  }

  public final void synchronize() {
    SwingUtils.assertEdt();
    synchronize(node, node.baseSource);
  }

  private static void synchronize(RevisionTreeNode3 treeNode, LogNode log) {
    for (Iterator it = log.takeNewEntries().iterator(); it.hasNext();) {
      treeNode.addEntry((RequestContext) it.next());
    }
    for (Iterator it = log.getChildren().iterator(); it.hasNext();) {
      final LogNode child = (LogNode) it.next();
      synchronize(treeNode.getChildFor(child), child);
    }
  }
}
