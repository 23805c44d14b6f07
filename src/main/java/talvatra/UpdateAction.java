/*
 * Runs a working-copy update for each queued target through SVNKit, then brings the local status
 * tree in line with the result. execute calls doUpdate per target and reports the revision
 * reached. It then either marks a file target touched and refreshes its remote status, or hands a
 * directory to applyUpdate. applyUpdate records the directory in the PendingChangeSet and walks it
 * with updateNode. prepareNode clears cached state and reports whether any folder below is
 * incomplete.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

public final class UpdateAction implements BackgroundTask {
    private final List tasks;
    private final Long revision;

    /**
     * A recursive update marks the node added when prepareNode finds an incomplete folder at or
     * below it and modified otherwise; a non-recursive one only marks it touched. prepareNode
     * clears caches as it checks, before updateNode runs.
     */
    public static void applyUpdate(StatusTreeNode node, PendingChangeSet changes, boolean recurse, Long revision) {
        if (recurse) {
            if (prepareNode(node)) {
                changes.markAdded(node.path2);
            } else {
                changes.markModified(node.path2);
            }
        } else {
            changes.markTouched(node.path2);
        }
        updateNode(node, recurse, revision);
    }

    public UpdateAction(List tasks, Long revision) {
        this.tasks = tasks;
        this.revision = revision;
    }

    public final void execute(WorkingCopyRoot handler, ClientFactory clientFactory, EventHandlerFactory monitorFactory, PendingChangeSet changes, ProgressListener2 progressListener, CancelToken runCheck)
            throws SVNException {
        Iterator iterator = this.tasks.iterator();
        while (iterator.hasNext()) {
            final TargetRecord task = (TargetRecord) iterator.next();
            final CommandTarget target = task.target;
            final boolean recurse = task.recursive;
            UpdateAction.log.warn("Update " + target.getRelativePath() + " (revision=" + this.revision + ";recurse=" + recurse + ")");
            // A fresh update client is made for each target, with an event handler from
            // monitorFactory reporting to progressListener.
            SVNUpdateClient client = clientFactory.createUpdateClient(monitorFactory.createHandler(progressListener, true));
            // A directory holding incomplete folders takes over the unversioned files that a
            // stopped update left. doUpdate returns the revision reached, which is what gets logged.
            final boolean takeOver = recurse && !(target instanceof ChangeEntry2) && prepareNode((StatusTreeNode) target);
            logUpdate(target, monitorFactory, client.doUpdate(handler.toFile(target.path), RepositoryTask.toRevision(this.revision), SVNDepth.fromRecurse(recurse), takeOver, false));
            if (target instanceof ChangeEntry2) {
                changes.markTouched(target.node.path2);
                updateLeaf((ChangeEntry2) target, this.revision);
            } else {
                applyUpdate((StatusTreeNode) target, changes, recurse, this.revision);
            }
        }
    }

    private static void logUpdate(CommandTarget target, EventHandlerFactory progressMonitor, long revision) {
        progressMonitor.setMessage(target.getEscapedPath() + " at revision " + revision);
    }

    /**
     * Returns true when this node or any node below it has status incomplete. It uses |= rather
     * than short-circuit ||, so the recursion still reaches and clears every descendant after one
     * incomplete folder is found; switched children are recursed into but keep their own cache.
     */
    static boolean prepareNode(StatusTreeNode node) {
        boolean incomplete = node.status == FileStatus.incomplete;
        Iterator leaves = node.getChildren().iterator();
        while (leaves.hasNext()) {
            ChangeEntry2 leaf = (ChangeEntry2) leaves.next();
            leaf.clearCache();
        }
        Iterator elements = node.getItems().iterator();
        while (elements.hasNext()) {
            final StatusTreeNode child = (StatusTreeNode) elements.next();
            if (!child.switched) {
                child.clearCache();
            }
            incomplete |= prepareNode(child);
        }
        return incomplete;
    }

    private static void updateNode(StatusTreeNode node, boolean recurse, Long revision) {
        // A switched node is rebuilt through resetTree, and none of the per-leaf handling below
        // applies.
        if (node.switched) {
            TreeStatusUpdater.resetTree(node, recurse);
            return;
        }
        Iterator leaves = node.getChildren().iterator();
        while (leaves.hasNext()) {
            final ChangeEntry2 leaf = (ChangeEntry2) leaves.next();
            updateLeaf(leaf, revision);
        }
        TreeStatusUpdater.clearInvalid(node);
        // Non-recursive updates refresh only this node's direct leaves.
        if (!recurse) {
            return;
        }
        Iterator elements = node.getItems().iterator();
        while (elements.hasNext()) {
            final StatusTreeNode child = (StatusTreeNode) elements.next();
            updateNode(child, recurse, revision);
        }
    }

    /**
     * Entries without a remote status are left as they are. With no revision given, the entry is
     * marked LATEST and a repository-only entry becomes unchanged; for a specific revision the
     * remote status is cleared to null.
     */
    private static void updateLeaf(ChangeEntry2 entry, Long revision) {
        if (entry.remoteStatus == null) {
            return;
        }
        if (revision == null) {
            entry.remoteStatus = RemoteChangeStatus.LATEST;
            if (entry.kind == StatusKind.REPOSITORY_ONLY) {
                entry.kind = StatusKind.UNCHANGED;
            }
        } else {
            entry.remoteStatus = null;
        }
    }
}
