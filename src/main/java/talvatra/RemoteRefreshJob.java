/*
 * Refreshes the remote status of a set of paths. One of two factory methods gathers the paths into
 * a PendingChangeSet, and run3 hands that set to a StatusScanner. fromRevisions marks each entry's
 * repository path as touched. fromStatusTree marks every path in the tree as touched when any
 * descendant lacks a status, and otherwise marks only the root as added.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNException;

public final class RemoteRefreshJob implements Operation {
    private final FileStatusInfo context;
    private final PendingChangeSet targets;
    private final StatusReporter listener;

    public static RemoteRefreshJob fromRevisions(final FileStatusInfo context,
                                                 final Collection revisions,
                                                 final StatusReporter listener)
    {
        final PendingChangeSet targets = new PendingChangeSet();
        for (final Iterator iterator = revisions.iterator(); iterator.hasNext();) {
            final ChangeEntry2 info = (ChangeEntry2)iterator.next();
            // Each entry contributes its locator's repository path; the collection must hold
            // ChangeEntry2 objects.
            targets.markTouched(info.locator.toRepoPath());
        }
        return new RemoteRefreshJob(context, targets, listener);
    }

    public static RemoteRefreshJob fromStatusTree(final FileStatusInfo context,
                                                  final StatusTreeNode root,
                                                  final StatusReporter listener)
    {
        final PendingChangeSet targets = new PendingChangeSet();
        // Any unversioned node forces every path in the tree to be listed individually; a fully
        // versioned tree is represented by its root alone.
        if (hasUnversionedChild(root)) {
            final HashSet all = new HashSet();
            // The same set is passed for both collection arguments, so whatever collectTree
            // gathers into either one ends up together here.
            StatusScanner.collectTree(all, all, root);
            for (final Iterator iterator = all.iterator(); iterator.hasNext();) {
                final RepoPath repoPath = (RepoPath)iterator.next();
                targets.markTouched(repoPath);
            }
        } else {
            targets.markAdded(root.path2);
        }
        return new RemoteRefreshJob(context, targets, listener);
    }

    private RemoteRefreshJob(final FileStatusInfo context, final PendingChangeSet targets, final StatusReporter listener) {
        this.context = context;
        this.targets = targets;
        this.listener = listener;
    }

    public void run3(final WorkingCopyRoot root, final ClientFactory clientFactory,
                     final ProgressListener2 progress, final CancelToken cancel) throws SVNException
    {
        progress.setMessage(UiStrings.appendEllipsis("Refreshing remote state"));
        final StatusScanner scanner = new StatusScanner(context, root, clientFactory, listener);
        // The true flag and the cancel token pass through to scan unchanged.
        scanner.scan(targets, progress, cancel, true);
    }

    /**
     * Depth-first search that checks only the descendants of root, never root itself, and stops at
     * the first node with a null status.
     */
    private static boolean hasUnversionedChild(final StatusTreeNode root) {
        for (final Iterator iterator = root.getItems().iterator(); iterator.hasNext();) {
            final StatusTreeNode node = (StatusTreeNode)iterator.next();
            if (node.status == null) {
                // unversioned
                return true;
            }
            if (hasUnversionedChild(node)) {
                return true;
            }
        }
        return false;
    }
}
