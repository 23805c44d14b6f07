/*
 * Background task that undoes one committed revision in a working-copy path by merging it in
 * reverse. createRollback first asks the user to confirm. If the user agrees, it wraps the task in
 * an OperationTask with a change notifier named after the revision. execute then runs the merge
 * through the SVNKit diff client.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;

public final class RollbackOperation implements BackgroundTask {

	private final RepositoryPath repository;

	private final long revision;

	public static OperationTask createRollback(final RepositoryPath repository, final long revision, final ProjectContext project,
			final StatusSink sink) {
		final WorkingCopyRoot workingCopy = project.getWorkingCopy();
		final File file = workingCopy.toFile(repository);
		final boolean rollback = sink.matchRecord("Do you really want to rollback revision " + revision + " for\n" + file + "?",
				"Rollback Revision", "Rollback", false);
		// A declined prompt returns null, and no job is created.
		if (!rollback) {
			return null;
		}
		return OperationTask.createJob(project, new RollbackOperation(repository, revision),
				ChangeNotifier.create("Rollback Revision " + revision, new PopupMenuFactory(), true), null, null);
	}

	private RollbackOperation(final RepositoryPath repository, final long revision) {
		this.repository = repository;
		this.revision = revision;
	}

	@Override
	public final void execute(final WorkingCopyRoot workingCopy, final ClientFactory clientFactory, final EventHandlerFactory options, final PendingChangeSet resultSink, final ProgressListener2 progress,
			final CancelToken cancelToken) throws SVNException, ProfileException {
		final RepositoryLocation2 url = workingCopy.findUrl(this.repository);
		final File file = workingCopy.toFile(this.repository);
		final SVNStatusClient statusClient = clientFactory.createStatusClient(null);
		// This is a local status check without contacting the repository; its working revision
		// becomes the peg revision of the merge.
		final SVNStatus status = statusClient.doStatus(file, false);
		final SVNRevision currentRevision = status.getRevision();
		final SVNDiffClient diffClient = clientFactory.createDiffClient(options.createHandler(progress, true));
		final SVNRevision revision1 = SVNRevision.create(this.revision);
		// Merging from the revision to the one before it applies the change backwards; for
		// revision 120 the range 120 to 119 undoes what revision 120 changed.
		final SVNRevision revision2 = SVNRevision.create(this.revision - 1L);
		LOG.info("Rollback " + url.toUrl() + " (" + currentRevision + ") from " + revision1 + " to " + revision2);
		// The flags ask for a recursive merge that respects ancestry, without force and not as a
		// dry run.
		diffClient.doMerge(url.toUrl(), currentRevision, revision1, revision2, file, true, true, false, false);
	}
}
