/*
 * Task that first scans the working copy's status from its root and then runs a diff over the
 * result. The scan fills a FileStatusInfo built on the root, whose node is stored in
 * resultHolder.rootNode before diffAction runs. The scan uses the first half of the progress range
 * and the diff the second half.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class DiffTask2 extends RepositoryTask implements Confirmable {

    private final WorkingCopyRoot repositoryAccess;
    private final RevisionProcessor diffAction;
    private final FileCollector resultHolder;

    public DiffTask2(final ClientFactory clientFactory, final StatusSink messenger, WorkingCopyRoot repositoryAccess, RevisionProcessor diffAction, FileCollector resultHolder) {
        super(clientFactory, messenger);
        this.repositoryAccess = repositoryAccess;
        this.diffAction = diffAction;
        this.resultHolder = resultHolder;
    }


    public final void execute(ClientFactory clientFactory, ProgressListener2 progress, CancelToken isCanceled) throws ProfileException, SVNException {
        // Built on the root file and on this task; the scanner below reads through it.
        final FileStatusInfo visibilityPredicate = new FileStatusInfo(repositoryAccess.toFile(RepoPath.ROOT), this);

    // Scan the directory
        final StatusScanner sw = new StatusScanner(visibilityPredicate, repositoryAccess, clientFactory, new WorkingCopyStatusUpdater(false));
        {
            // Scans the whole working copy, using progress sub-range 0 of 2. The diff then gets
            // sub-range 1 of 2.
            final PendingChangeSet operationProcess = new PendingChangeSet();
            operationProcess.markAdded(RepoPath.ROOT);
            sw.scan(operationProcess, ProgressSubRange.create(progress, 0, 2), null, false);
        }
        // Read only after the scan has finished; a ProfileException or SVNException from the scan
        // leaves execute and skips both this assignment and the diff.
        resultHolder.rootNode = visibilityPredicate.node;

        diffAction.process(ProgressSubRange.create(progress, 1, 2), isCanceled);
    }

    /**
     * Always false for this task.
     */
    public final boolean isConfirmed() {
        return false;
    }
}
