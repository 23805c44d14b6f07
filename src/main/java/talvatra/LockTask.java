/*
 * Background task that locks a list of working-copy targets through SVNKit's doLock, with a
 * wrapping event handler that records every file whose lock failed. When some locks fail, it asks
 * the user on the Swing event thread, with a message listing those files. A positive answer starts
 * a remote status refresh of the project's tree.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class LockTask implements BackgroundTask
{
    private final List targets;
    private final String comment;
    private final boolean stealLocks;
    private final ProjectContext context;

    public LockTask(List files, String comment, boolean stealLocks, ProjectContext context)
    {
        this.targets = files;
        this.comment = comment;
        this.stealLocks = stealLocks;
        this.context = context;
    }

    public final void execute(WorkingCopyRoot resolver, ClientFactory copy, EventHandlerFactory operationOptions, PendingChangeSet resultSink, ProgressListener2 progressListener2, CancelToken eventConsumer) throws SVNException
    {
        // The stored targets are turned into files against the working-copy root before locking.
        final List files = NodeUtils.resolveAll(resolver, targets);
        // Wraps the progress event handler so that lock failures are collected in lockFailures
        // while doLock runs; the list is read only after doLock returns.
        final LockFailureEventHandler handler = new LockFailureEventHandler(resolver, operationOptions.createHandler(progressListener2, false));
        final SVNWCClient client = copy.createWCClient(handler);

        // stealLocks is passed as SVNKit's force flag, and comment becomes the lock message.
        client.doLock((File[])files.toArray(new File[files.size()]), stealLocks, comment);

        final List failures = handler.lockFailures;

        if (failures.isEmpty())
        {
            return;
        }

        // The prompt runs on the event thread because execute runs off it; the failure list is
        // captured as a final local.
        SwingUtils.runOnEdt(new Runnable() {
            public final void run() {
                // The refresh starts only when matchRecord returns true for the built message.
                if (LockTask.getContext(LockTask.this).getSettings().matchRecord(buildMessage(failures), "Locking failed", "Scan", false)) {
                    scanAfterFailure(LockTask.getContext(LockTask.this));
                }
            }
        });
    }

    private static void scanAfterFailure(ProjectContext server)
    {
        final FileStatusInfo document;

        // Builds a remote refresh job over the root node of the current status info and installs
        // it through ExportTask.
        ExportTask.install(server, RemoteRefreshJob.fromStatusTree(document = server.getContext(), document.node, new StatusUpdater()));
    }

    /**
     * Lists at most 10 entries, each of which must be a NodeLocator. For example, 13 failures give
     * ten lines followed by "and 3 more file(s)".
     */
    private static String buildFailureMessage(List list)
    {
        final StringBuffer buffer = new StringBuffer();

        buffer.append("Locking of\n\n");

        int i = 0;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            if (i++ >= 10) {
                break;
            }

            NodeLocator entry = (NodeLocator)iterator.next();
            buffer.append(entry);
            buffer.append("\n");
        }

        buffer.append("\n");

        if (list.size() > 10) {
            buffer.append("and " + (list.size() - 10) + " more file(s) ");
        }

        buffer.append("has failed. Do you want to refresh locks from the repository now?");

        return buffer.toString();
    }

    /**
     * Public entry point to the private message builder.
     */
    public static String buildMessage(List messages)
    {
        return buildFailureMessage(messages);
    }

    /**
     * Static accessor used by the anonymous Runnable to reach the context.
     */
    public static ProjectContext getContext(LockTask task)
    {
        return task.context;
    }
}
