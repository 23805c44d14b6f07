/*
 * Entry operation that reverts each working copy entry. For each entry it logs the relative path,
 * creates an SVNWCClient with an event handler built for the progress listener, and reverts the
 * entry's file. `revertLabel` supplies the "Revert" renderer.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class RevertTask extends EntryOperation {

    public static ItemRenderer2
    revertLabel() {
        return ChangeNotifier.createDefault("Revert");
    }

    public RevertTask(List entries) {
        super(entries, "Reverting {0}");
    }

    public final void process(ChangeEntry2 entry, WorkingCopyRoot pathResolver,
                              ClientFactory clientFactory, EventHandlerFactory handlerFactory, PendingChangeSet writableList,
                              ProgressListener2 listener) throws SVNException {
        log.debug("Revert " + entry.getRelativePath());

        DefaultSVNEventHandler eventHandler = handlerFactory.createHandler(listener, false);
        SVNWCClient client = clientFactory.createWCClient(eventHandler);

        // The false argument makes the revert non-recursive, so only the entry's own path is
        // reverted and not any children.
        client.doRevert(pathResolver.toFile(entry.path), false);
    }
}
