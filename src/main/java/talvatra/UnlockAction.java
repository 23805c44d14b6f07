package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Releases the locks of the given files in one call; with breakLocks, locks held by others are
 * broken as well.
 */
public final class UnlockAction implements BackgroundTask
{
    private final List targets;
    private final boolean breakLocks;

    public UnlockAction(List files, boolean breakLocks)
    {
        this.targets = files;
        this.breakLocks = breakLocks;
    }

    public final void execute(WorkingCopyRoot resolver, ClientFactory copy, EventHandlerFactory operationOptions, PendingChangeSet resultSink, ProgressListener2 progressListener2, CancelToken eventConsumer) throws SVNException
    {
        final List files = NodeUtils.resolveAll(resolver, targets);
        final SVNWCClient client = copy.createWCClient(operationOptions.createHandler(progressListener2, false));

        client.doUnlock((File[])files.toArray(new File[files.size()]), breakLocks);
    }
}
