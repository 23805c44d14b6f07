/*
 * Creates a tag or branch by copying a working-copy path to a repository URL in one commit.
 * execute first opens a session on the target's parent location. If the parent is not a directory
 * it is created. Otherwise an existing target directory is deleted when overwrite is set, or the
 * operation fails. That session is closed before the copy, which commits the working state of the
 * source. The source can then be switched to the new URL, and a summary naming the new revision is
 * passed to the listeners.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

public final class CopyTagOperation implements BackgroundTask {
    /** The path where the copy of the working copy is to be created */
    private final RepositoryLocation2 target;

    /** The path of the working copy (or child dir of it) to be copied */
    private final RepositoryPath source;

    /** Commit message to use */
    private final String commitMessage;

    /** Shall the target directory be deleted first? */
    private final boolean overwrite;

    /** Shall the (top) working copy directory be switched? */
    private final boolean switchAfter;

    /** Is this a branch? */
    private final boolean branch;

    /**
     * Creates an operation for creating a new tag (by copying the working copy to a new server directory)
     */
    public CopyTagOperation(final RepositoryLocation2 target, final RepositoryPath source,
                 final String commitMessage, final boolean overwrite, final boolean switchAfter, final boolean branch) {

        this.target = target;
        this.source = source;
        this.commitMessage = commitMessage;
        this.overwrite = overwrite;
        this.switchAfter = switchAfter;
        this.branch = branch;
    }

    public final void execute(final WorkingCopyRoot root,
                                final ClientFactory clientFactory,
                                final EventHandlerFactory listeners,
                                final PendingChangeSet pendingChanges,
                                final ProgressListener2 progressListener,
                                final CancelToken controller) throws SVNException {
        RepositoryLocation2 location;
        // A root location has no parent to hold the copy, so it is rejected before any repository
        // session is opened.
        if ((location = this.target.getParent()) == null) {
            throw new RepositoryOperationException("Can't get parent location for root location " + DefaultLabelSource.INSTANCE.format(this.target));
        }
        SVNRepository repository = RepositoryUtil.createRepository(location, clientFactory.authManager);
        try {
        // The path opened here is the parent location, not the target itself.
        RepositoryPath2 commit = RepositoryPath2.open(repository, location);
        SVNCommitClient commitClient = clientFactory.createCommitClient(listeners.createHandler(progressListener, false));
        if (!commit.isDirectory()) {
            log.info("Creating repository directory " + location);
            // When the parent was missing the target cannot exist yet, so no overwrite check is
            // needed on this branch.
            commitClient.doMkDir(new SVNURL[] {location.toUrl()}, "Created directory " + location.path.getName() + ".");
        } else {
            final RepositoryPath2 operation = RepositoryPath2.open(repository, this.target);
            if (operation.isDirectory()) {
                if (this.overwrite) {
                    log.info("Deleting " + this.target);
                    // The delete is its own commit, so overwriting produces one revision for the
                    // delete and another for the copy.
                    commitClient.doDelete(new SVNURL[] {this.target.toUrl()}, "Deleted directory " + this.target.path.getName() + ".");
                } else {
                    throw new RepositoryOperationException(this.target.toUrl().toString() + " already exists.");
                }
            }
        }
        } finally {
            // Closed in finally so the session is released even when the existence check throws.
            repository.closeSession();
        }
        log.info("Adding tag '" + this.target + "'");
        SVNCopyClient copyClient = clientFactory.createCopyClient(listeners.createHandler(progressListener, false));
        File sourceFile = root.toFile(this.source);
        // WORKING as revision copies the local working state, including uncommitted edits. The
        // flags mean: not a move, parents are not created (hence the directory creation above),
        // and fail if the destination already exists.
        SVNCommitInfo commitInfo = copyClient.doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.UNDEFINED, SVNRevision.WORKING, sourceFile)},
                this.target.toUrl(), false, false, true, this.commitMessage, null);
        if (this.switchAfter) {
            SVNUpdateClient updateClient = clientFactory.createUpdateClient(listeners.createHandler(progressListener, false));
            // Switches the copied source path recursively to HEAD of the new URL, so later commits
            // from it go to the tag or branch.
            updateClient.doSwitch(sourceFile, this.target.toUrl(), SVNRevision.HEAD, true);
        }
        // Example: with switchAfter and branch set and new revision 1234, the message becomes
        // "Added and switched to branch '<target>' (1234)."
        StringBuffer sb = new StringBuffer();
        sb.append("Added ");
        if (this.switchAfter) {
            sb.append("and switched to ");
        }
        if (branch) {
            sb.append("branch");
        } else {
            sb.append("tag");
        }
        sb.append(" '");
        sb.append(this.target);
        sb.append("' (");
        sb.append(commitInfo.getNewRevision());
        sb.append(").");

        listeners.setMessage(sb.toString());
    }
}
