/*
 * Background task that merges changes from a repository location into one working-copy path with
 * SVNKit. The constructor only stores the settings. execute converts both revision bounds and
 * builds a diff client whose events go to a handler tied to the progress listener. It then logs
 * the merge, sets the status, runs the merge and finally sets a success message. An SVNException
 * from the merge ends execute before the message is set.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class MergeOperation implements BackgroundTask {
    private final RepositoryPath path;
    private final RepositoryLocation2 location;
    private final Long startRevision;
    private final Long endRevision;
    private final boolean recurse;
    private final boolean ignoreAncestry;

    public MergeOperation(final RepositoryPath path, final RepositoryLocation2 location, final Long startRevision, final Long endRevision, final boolean recurse, final boolean ignoreAncestry) {
        this.path = path;
        this.location = location;
        this.startRevision = startRevision;
        this.endRevision = endRevision;
        this.recurse = recurse;
        this.ignoreAncestry = ignoreAncestry;
    }

    public final void execute(final WorkingCopyRoot workingCopyRoot, final ClientFactory adapterFactory, final EventHandlerFactory statusHandlerFactory, final PendingChangeSet pendingChangeSet, final ProgressListener2 progressListener, final CancelToken cancellationToken) throws SVNException, ProfileException {
        final SVNURL url = this.location.toUrl();
        final SVNRevision revision = RepositoryTask.toRevision(this.startRevision);
        final SVNRevision revision2 = RepositoryTask.toRevision(this.endRevision);
        final SVNDiffClient differ = adapterFactory.createDiffClient(statusHandlerFactory.createHandler(progressListener, false));
        // The target path is resolved against the working copy root here, and the same path feeds
        // the status and success texts.
        final File file = workingCopyRoot.toFile(this.path);
        DebugLog.debug("Merge from " + this.location + " (from=" + this.startRevision + ", to=" + this.endRevision + ",recurse=" + this.recurse + ",ignoreAncestry=" + this.ignoreAncestry + ") to " + file);
        progressListener.setStatus("Merging " + PathUtils.toPathString(this.path));
        // The end revision serves as both the peg revision and the upper bound, so the range runs
        // from start to end. Ancestry is used unless ignoreAncestry is set, and the merge is
        // neither forced nor a dry run.
        differ.doMerge(url, revision2, revision, revision2, file, this.recurse, !this.ignoreAncestry, false, false);
        statusHandlerFactory.setMessage(PathUtils.toPathString(this.path) + " successfully merged.");
    }
}
