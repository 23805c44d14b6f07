/*
 * Runs a background operation on a working copy and then rescans status for the paths it changed.
 * The static start methods build a task from the project context and hand it to the log context to
 * visit, while createJob only builds it. The handler list puts an optional event forwarder before
 * the context's own items. execute collects the operation's changes in a PendingChangeSet and
 * rescans and cleans up both on success and after an SVNException. It always reports a result to
 * the completion sink and runs the callback last.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class OperationTask extends RepositoryTask
{
    private final FileStatusInfo session;
    private final WorkingCopyRoot notifier;
    private final ResultSink completion;
    private final List extraHandlers;
    private final BackgroundTask operation;
    private final Runnable callback;
    private final StatusSink options;

    public static void start(ProjectContext context, BackgroundTask operation, ItemRenderer2 repoAccess)
    {
        startWithHandler(context, operation, repoAccess, null);
    }

    public static void startWithHandler(ProjectContext context, BackgroundTask operation, ItemRenderer2 repoAccess,
        ProgressListener3 handler)
    {
        OperationTask task = createJob(context, operation, repoAccess, handler, null);

        context.getLogContext().visit(task);
    }

    public static OperationTask createJob(ProjectContext context, BackgroundTask operation, ItemRenderer2 repoAccess,
        ProgressListener3 eventHandler, Runnable callback)
    {
        List items = new ArrayList();

        // The forwarder for the caller's handler is placed first, ahead of the context's items.
        if (eventHandler != null)
            items.add(new SvnEventForwarder(eventHandler));

        items.addAll(context.getItems());

        return new OperationTask(operation, context.getContext(), context.getWorkingCopy(), context
            .getClientFactory(), context.lookup(repoAccess), items, context.getSettings(), callback);
    }

    private OperationTask(BackgroundTask operation, FileStatusInfo session, WorkingCopyRoot notifier,
        ClientFactory factory, ResultSink completion, List items, StatusSink options, Runnable callback)
    {
        super(factory, options);

        this.session = session;
        this.notifier = notifier;
        this.completion = completion;
        extraHandlers = items;
        this.operation = operation;
        this.options = options;
        this.callback = callback;
    }

    public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel)
        throws ProfileException, SVNException
    {
        progress.setProgress(Double.NaN);

        PendingChangeSet changes = new PendingChangeSet();
        EventHandlerFactory handler = new EventHandlerFactory(notifier, factory, changes,
            completion, extraHandlers, cancel);
        WorkingCopyStatusUpdater changeMap = new WorkingCopyStatusUpdater(session.hasStatus());
        StatusScanner scanner = new StatusScanner(session, notifier, factory, changeMap);
        // Stays "Interrupted" when the operation throws something other than an SVNException, e.g.
        // a ProfileException or a runtime error; the finally block then reports it with success
        // false.
        String result = "Interrupted";
        boolean success = false;

        try
        {
            try
            {
                operation.execute(notifier, factory, handler, changes, progress, cancel);

                // On success, the message gathered by the event handler becomes the reported
                // result.
                result = handler.message;
                success = true;

                finishOperation(changes, scanner, changeMap, notifier, factory, progress, options);
            }
            catch (SVNException e)
            {
                result = SvnErrorFormatter.formatMessage(e);

                // The rescan after a failure also covers parents of recorded paths, and the root
                // is marked touched, so it is rescanned even when nothing was recorded.
                changes.markParents();
                changes.markTouched(RepoPath.ROOT);

                handleError(e, options);

                finishOperation(changes, scanner, changeMap, notifier, factory, progress, options);
            }
        }
        finally
        {
            // Runs on every path out of the try, so the completion sink hears about success, an
            // SVNException and any other throwable alike.
            completion.complete(result, success);
        }

        // The callback runs only when execute gets past the try block without an exception, and
        // always after the completion sink has been told.
        if (callback != null)
            callback.run();
    }

    private static void finishOperation(PendingChangeSet immediatelyChanged, StatusScanner scanner,
        WorkingCopyStatusUpdater changeMap, WorkingCopyRoot notifier, ClientFactory factory, ProgressListener2 progress,
        StatusSink options) throws SVNException
    {
        // The scanner was built around changeMap, so the scan of the changed paths must come
        // before changeMap's cleanup, which is handed the same scanner.
        scanner.scan(immediatelyChanged, progress, null, true);

        changeMap.cleanUp(notifier, factory, scanner, progress, options);
    }
}
