package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Ignores one unversioned directory: adds its name to the svn:ignore list of its parent.
 */
public final class CommandRunner implements BackgroundTask {
    private final StatusTreeNode item;

    public CommandRunner(StatusTreeNode item) {
        Assertions2.notNull(item);
        Assertions2.notNull(item.node);
        this.item = item;
    }

    public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        IgnoreOperations.addToIgnoreList(root, clients, item.node, item.getName(), handlers, progress);
        // The parent is rescanned with its subdirectories, so the directory shows as ignored.
        changes.markAdded(item.node.path2);
    }
}
