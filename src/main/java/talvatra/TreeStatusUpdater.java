/*
 * Merges repository status into a local status tree. reportSummary clears remote state, then marks
 * each entry still without one as LATEST. reportStatus delegates local status to StatusUpdater;
 * when a remote status exists, a RepoPath locates or creates a node and propagates a remote
 * removal through it, and any other path locates or creates an entry and stores its remote status.
 * Nodes and entries created for items that exist only in the repository are tagged remote or
 * REPOSITORY_ONLY, so clearInvalid removes them at the next reset.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class TreeStatusUpdater extends StatusReporter {
  /**
   * The node's subtree is always reset recursively before fsi.update runs with its own recursive
   * flag.
   */
  public static void refreshTree(FileStatusInfo fsi) {
    resetTree(fsi.node, true);
    fsi.update(fsi.node, fsi.recursive);
  }

  /**
   * clearInvalid runs first, so removed repository-only nodes are neither cleared nor recursed
   * into.
   */
  public static void resetTree(StatusTreeNode root, boolean recursive) {
    clearInvalid(root);

    for (Iterator i = root.getChildren().iterator(); i.hasNext();) {
      ChangeEntry2 ce2 = (ChangeEntry2)i.next();
      ce2.remoteStatus = null;
    }

    if (recursive) {
      for (Iterator i = root.getItems().iterator(); i.hasNext();) {
        StatusTreeNode child = (StatusTreeNode)i.next();
        resetTree(child, recursive);
      }

    }
  }

  public static void clearInvalid(StatusTreeNode root) {
    // Copies are iterated so removeEntry and removeChild can change root's collections while the
    // loop runs.
    for (Iterator i = (new ArrayList(root.getChildren())).iterator(); i.hasNext();) {
      ChangeEntry2 ce2 = (ChangeEntry2)i.next();
      if (ce2.kind == StatusKind.REPOSITORY_ONLY) root.removeEntry(ce2);
    }

    for (Iterator i = (new ArrayList(root.getItems())).iterator(); i.hasNext();) {
      StatusTreeNode child = (StatusTreeNode)i.next();
      if (child.status == FileStatus.remote) {
        root.removeChild(child);
      }
    }
  }

  private static void setStatus(ChangeEntry2 entry, SVNStatus status) {
    entry.remoteStatus = RemoteChangeStatus.fromStatus(status);
  }

  private final StatusUpdater statusHelper = new StatusUpdater();

  public final void reportSummary(StatusTreeNode root, boolean recursive) {
    resetTree(root, recursive);
    // resetTree has just cleared every remoteStatus at the levels visited, so updateChildren sets
    // each remaining entry there to LATEST.
    updateChildren(root, recursive);
  }

  public final void reportStatus(StatusTreeNode root, SVNStatus status, RepositoryPath basePath) {
    this.statusHelper.reportStatus(root, status, basePath);

    // STATUS_NONE means the repository reported nothing for this path, so only the local update
    // above applies.
    if (status.getRemoteContentsStatus() == SVNStatusType.STATUS_NONE) {
      return;
    }

    // RepoPath values are matched to tree nodes; every other path is cast to NodeLocator and
    // matched to an entry, so any other type throws ClassCastException.
    if (basePath instanceof RepoPath) {
      RepoPath statusPath = (RepoPath)basePath;
      StatusTreeNode parent = findOrCreateParent(root, statusPath);
      if (parent != null) {
        applyStatus(parent, status);
      }

    }
    else {
      NodeLocator sp = (NodeLocator)basePath;
      ChangeEntry2 ce1 = findOrCreateEntry(root, sp);
      if (ce1 != null) {
        setStatus(ce1, status);
      }
    }
  }

  private void updateChildren(StatusTreeNode parent, boolean recursive) {
    for (Iterator i = parent.getChildren().iterator(); i.hasNext();) {
      ChangeEntry2 ce = (ChangeEntry2)i.next();
      if (ce.remoteStatus == null) {
        ce.remoteStatus = RemoteChangeStatus.LATEST;
      }
    }

    if (recursive) {
      for (Iterator i = parent.getItems().iterator(); i.hasNext();) {
        StatusTreeNode child = (StatusTreeNode)i.next();
        updateChildren(child, recursive);
      }

    }
  }

  private void applyStatus(StatusTreeNode node, SVNStatus status) {
    RemoteChangeStatus rcs = RemoteChangeStatus.fromStatus(status);
    // Only a remote removal reaches the node; any other remote state leaves its entries untouched.
    if (rcs == RemoteChangeStatus.REMOVED)  applyState(node, RemoteChangeStatus.REMOVED);
  }

  /**
   * Sets rcs on every entry of the node and its descendants, always recursively, but skips the
   * subtrees of children marked ignored.
   */
  private void applyState(StatusTreeNode node, RemoteChangeStatus rcs) {
    for (Iterator i = node.getChildren().iterator(); i.hasNext();) {
      ChangeEntry2 ce = (ChangeEntry2)i.next();
      ce.remoteStatus = rcs;
    }

    for (Iterator i = node.getItems().iterator(); i.hasNext();) {
      StatusTreeNode child = (StatusTreeNode)i.next();
      if (child.status != FileStatus.ignored) {
        applyState(child, rcs);
      }
    }
  }

  /**
   * Walks down from root toward parentPath, creating missing levels. For example, with root /a and
   * parentPath /a/b/c and no children, it creates /a/b, recurses, creates /a/b/c, and returns that
   * node once the remaining path is the root. A null relativize result means parentPath is not
   * under root, and throws.
   */
  private StatusTreeNode findOrCreateParent(StatusTreeNode root, RepoPath parentPath) {
    // A node without status ends the walk, and nothing is created beneath it.
    if (root.status == null)  return null;

    RepoPath remaining = parentPath.relativize(root.path2);
    if (remaining == null) {
      throw new AppRuntimeException();
    }

    if (remaining.isRoot2()) {
      return root;
    }

    StatusTreeNode child = null;
    for (Iterator i = root.getItems().iterator(); i.hasNext(); ) {
      StatusTreeNode candidate = (StatusTreeNode)i.next();
      // The first child whose path contains parentPath is followed.
      if (parentPath.relativize(candidate.path2) != null) {
        child = candidate;
        break;
      }
    }

    if (child == null) {
      RepoPath topComponent = remaining.getTopComponent();
      child = StatusTreeNode.create(root, RepoPath.resolveAgainst(root.path2, topComponent));
      // Marked remote so clearInvalid removes this node at the next reset.
      child.status = FileStatus.remote;

      root.addChild(child);
    }

    return findOrCreateParent(child, parentPath);
  }

  private ChangeEntry2 findOrCreateEntry(StatusTreeNode tree, NodeLocator sp) {
    StatusTreeNode parent = findOrCreateParent(tree, sp.getParent());
    if ((parent == null) || (parent.status == null)) return null;

    ChangeEntry2 entry = NodeUtils.findEntry(parent, sp);
    if (entry == null) {
      entry = new ChangeEntry2(parent, sp);
      // Tagged so clearInvalid drops this entry at the next reset.
      entry.kind = StatusKind.REPOSITORY_ONLY;
      parent.addEntry(entry);
    }

    return entry;
  }
}
