/*
 * Turns SVNKit events into marks on a pending change set, resolving each event to a repository
 * path through the working copy root.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

public final class StatusEventHandler implements ISVNEventHandler {
    private final PendingChangeSet changes;
    private final WorkingCopyRoot resolver;
    private final ClientFactory clientFactory;

    public StatusEventHandler(final PendingChangeSet changes, final WorkingCopyRoot locator, final ClientFactory clientFactory) {
        this.changes = changes;
        this.resolver = locator;
        this.clientFactory = clientFactory;
    }

    public final void handleEvent(final SVNEvent event, final double progress) {
        final RepositoryPath path = resolver.pathOf(event);
        if (path == null) {
            return;
        }

        // For any event with a resolvable path, the parent is marked touched first, even when
        // handling of the path itself stops right after.
        if (path.getParent() != null) {
            changes.markTouched(path.getParent());
        }

        // Only a path for which isRoot returns true gets a mark of its own.
        if (!path.isRoot()) {
            return;
        }

        final SVNEventAction action = event.getAction();
        if (action == SVNEventAction.COPY) {
            changes.markAdded((RepoPath) path);
            return;
        }

        if (action == SVNEventAction.REVERT) {
            // A reverted path is classified by its current status.
            classify((RepoPath) path);
        } else {
            changes.markTouched((RepoPath) path);
        }
    }

    /**
     * Empty, so this handler never cancels a running operation.
     */
    public final void checkCancelled() {
    }

    private void classify(final RepoPath path) {
        try {
            // Unversioned counts as added and any other status as touched; if the status cannot be
            // read, the path is marked added.
            if (StatusScanner.getStatus(resolver, clientFactory, path) == FileStatus.unversioned) {
                changes.markAdded(path);
            } else {
                changes.markTouched(path);
            }
        } catch (final SVNException e) {
            changes.markAdded(path);
        }
    }
}
