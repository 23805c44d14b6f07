package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Command for "marking the resolved state" of the selected working copy files.
 */
public final class ResolveMarkCommand extends SingleItemProcessor {
  private final boolean recursive;

  public ResolveMarkCommand(StatusTreeNode node, boolean recursive) {
    super(node, "Resolving {0}");

    this.recursive = recursive;
  }

  /**
   * Marks the node's working-copy file resolved through SVNKit's doResolve, keeping the working file
   * as it stands. With recursive set, it also descends into children.
   */
  public final void processItem(
    StatusTreeNode node,
    WorkingCopyRoot root,
    ClientFactory factory,
    EventHandlerFactory handlers,
    PendingChangeSet changes,
    ProgressListener2 listener
  ) throws SVNException {
    SVNWCClient wc;

    log.debug("MarkResolved " + node.getName());

    wc = factory.createWCClient(handlers.createHandler(listener, false));
    // node.path2 is resolved against the working-copy root to get the file to mark.
    wc.doResolve(root.toFile(node.path2), SVNDepth.getInfinityOrEmptyDepth(this.recursive), SVNConflictChoice.MERGED);
  }

}
