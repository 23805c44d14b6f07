/*
 * Refreshes the status of one working-copy path as a repository task. It builds a status updater
 * and a scanner that share that updater, marks the target node's path as touched, and scans. The
 * updater then cleans up with the same scanner.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class SynchronizeOperation extends RepositoryTask {
    private final FileStatusInfo session;
    private final WorkingCopyRoot taskOptions;
    private final StatusTreeNode settings;

    public SynchronizeOperation(ClientFactory clientFactory, StatusSink errorHandler, FileStatusInfo sessionState, WorkingCopyRoot taskOptions, StatusTreeNode settings) {
        super(clientFactory, errorHandler);
        this.session = sessionState;
        this.taskOptions = taskOptions;
        this.settings = settings;
    }

    public final void execute(ClientFactory clientFactory, ProgressListener2 progressListener, CancelToken cancelToken) throws ProfileException, SVNException {
        // The updater is told whether the session already has status before any scan runs.
        WorkingCopyStatusUpdater updatesCallback = new WorkingCopyStatusUpdater(session.hasStatus());

        StatusScanner summary = new StatusScanner(session, taskOptions, clientFactory, updatesCallback);

        PendingChangeSet pendingChangeSet = new PendingChangeSet();
        pendingChangeSet.markTouched(settings.path2);
        summary.scan(pendingChangeSet, progressListener, null, false);

        // cleanUp runs only after scan returns; errorHandler is the inherited member that the
        // constructor handed to RepositoryTask.
        updatesCallback.cleanUp(taskOptions, clientFactory, summary, progressListener, errorHandler);
    }
}
