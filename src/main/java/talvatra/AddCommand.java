/*
 * Schedules one change entry for addition to version control. The constructor gives the base
 * operation the list and the message pattern "Adding {0}". process resolves the entry's path
 * against the working copy root and adds that file with SVNKit.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class AddCommand extends EntryOperation {
    public AddCommand(final List list) {
        super(list, "Adding {0}");
    }

    public final void process(final ChangeEntry2 entry, final WorkingCopyRoot root, final ClientFactory clientFactory, final EventHandlerFactory statusHandlerFactory, final PendingChangeSet set, final ProgressListener2 progressListener) throws SVNException {
        DebugLog.debug("Add " + entry.getRelativePath());
        // The client reports events through a handler tied to the progress listener. The add is
        // not forced, creates no directory, climbs unversioned parents and does not recurse.
        final SVNWCClient client;
        (client = clientFactory.createWCClient(statusHandlerFactory.createHandler(progressListener, false))).doAdd(root.toFile(entry.path), false, false, true, false);
    }
}
