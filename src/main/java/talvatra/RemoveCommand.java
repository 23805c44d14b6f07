/*
 * Schedules one status tree node's working file or directory for deletion from version control,
 * using SVNKit's working copy client and the force flag chosen at construction.
 */
package talvatra;

import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Removes a selected entry from version control, deleting its working file(s).
 */
public final class RemoveCommand extends SingleItemProcessor {
  public static final Set removableStatuses;

  private final boolean force;

  static {
    // Any ordinary status except removed qualifies, so entries already in the removed state are
    // excluded.
    removableStatuses = FileStatus.without(FileStatus.ordinaryStates, new FileStatus[] {FileStatus.removed});
  }

  public RemoveCommand(final StatusTreeNode node, boolean force) {
    super(node, "Removing {0}");
    this.force = force;
  }

  public final void processItem(final StatusTreeNode node, final WorkingCopyRoot root, final ClientFactory factory,
                                final EventHandlerFactory options, final PendingChangeSet sink, final ProgressListener2 listener) throws SVNException
  {
    this.log.debug(new StringBuffer().append("Remove '").append(node.getRelativePath()).append("' (delete = ")
        .append(true).append(", force = ").append(this.force).append(")").toString());
    // After the file, the arguments are force, deleteFiles = true so that working files are
    // removed from disk too, and dryRun = false; the log line above reports the same delete and
    // force values.
    final SVNWCClient client;
    (client = factory.createWCClient(options.createHandler(listener, false))).doDelete(root.toFile(node.path2), this.force,
        true, false);
  }

}
