package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Applies the lock state of a status scan against the repository to the file entries of the
 * status tree: own, stolen, broken or held by another owner.
 */
public final class StatusUpdater extends StatusReporter {
  /**
   * Nothing to reset: the scan reports every file below the node, so each entry gets its lock
   * state from reportStatus.
   */
  public final void reportSummary(StatusTreeNode entry, boolean recursive) {
  }

  /**
   * Directories carry no lock; a file without an entry in the tree is skipped.
   */
  public final void reportStatus(StatusTreeNode root, SVNStatus status, RepositoryPath path) {
    if (!(path instanceof NodeLocator)) {
      return;
    }
    ChangeEntry2 entry = NodeUtils.findEntry(root, (NodeLocator) path);
    if (entry != null) {
      entry.lockStatus = StatusScanner.toLockState(status, true);
    }
  }
}
