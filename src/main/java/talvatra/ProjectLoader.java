package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Scans a project's working copy into the status tree of its window and then offers to clean up
 * the parts that the scan found locked.
 */
public final class ProjectLoader implements Operation {
    private final HostFrame frame;
    private final PendingChangeSet changes;
    private final boolean reloadAll;

    /**
     * Rescans the whole working copy into the existing tree.
     */
    public static ProjectLoader createForReload(HostFrame frame) {
        return createForRoot(frame, false);
    }

    /**
     * Drops the tree and builds it anew from a scan of the whole working copy.
     */
    public static ProjectLoader createForReloadAll(HostFrame frame) {
        return createForRoot(frame, true);
    }

    /**
     * Drops the tree and builds it anew from a scan of the root directory alone, as a project
     * whose settings initially scan the root directory only.
     */
    public static ProjectLoader createForRootOnly(HostFrame frame) {
        PendingChangeSet changes = new PendingChangeSet();
        changes.markTouched(RepoPath.ROOT);
        return new ProjectLoader(frame, changes, true);
    }

    /**
     * Rescans one directory, with everything below it when recursive.
     */
    public static ProjectLoader createForSubtree(HostFrame frame, StatusTreeNode node, boolean recursive) {
        PendingChangeSet changes = new PendingChangeSet();
        if (recursive) {
            changes.markAdded(node.path2);
        } else {
            changes.markTouched(node.path2);
        }
        return new ProjectLoader(frame, changes, false);
    }

    /**
     * Rescans the given paths, as collected by the file watcher.
     */
    public static ProjectLoader createForPaths(HostFrame frame, PendingChangeSet changes) {
        return new ProjectLoader(frame, changes, false);
    }

    private static ProjectLoader createForRoot(HostFrame frame, boolean reloadAll) {
        PendingChangeSet changes = new PendingChangeSet();
        changes.markAdded(RepoPath.ROOT);
        return new ProjectLoader(frame, changes, reloadAll);
    }

    private ProjectLoader(HostFrame frame, PendingChangeSet changes, boolean reloadAll) {
        Assertions2.notNull(frame);
        this.frame = frame;
        this.changes = changes;
        this.reloadAll = reloadAll;
    }

    public final void run3(WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
        FileStatusInfo info = frame.getDocument().getNavigatorView();
        if (reloadAll) {
            info.node = null;
        }
        WorkingCopyStatusUpdater updater = new WorkingCopyStatusUpdater(info.hasStatus());
        StatusScanner scanner = new StatusScanner(info, root, factory, updater);
        progress.accept(UiStrings.appendEllipsis(RefreshLabels.refreshAction()));
        scanner.scan(changes, progress, cancelToken, false);
        updater.cleanUp(root, factory, scanner, progress, frame.getUiHandler());
    }
}
