package talvatra;

import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

public final class UpdateTask extends SingleItemProcessor {

    private final List paths;
    private final Long revision;
    private final boolean recursive;

    public UpdateTask(StatusTreeNode location, List paths, Long revision, boolean recursive) {
        super(location, "Updating {0}");
        this.paths = paths;
        this.revision = revision;
        this.recursive = recursive;
    }

    public final void processItem(StatusTreeNode location, WorkingCopyRoot repositoryAccess, ClientFactory clientFactory, EventHandlerFactory options, PendingChangeSet repositoryPathSet, ProgressListener2 progress) throws SVNException {
        log.debug("Update paths " + paths + " for " + location.getRelativePath() + " (recurse=" + recursive + ")");
        final SVNUpdateClient updateClient = clientFactory.createUpdateClient(options.createHandler(progress, true));
        // Updates each path separately to the same revision and recursion flag. An SVNException
        // stops the loop, skipping the remaining paths and applyUpdate. Incomplete folders below the
        // location take over the unversioned files that a stopped update left.
        final boolean takeOver = recursive && UpdateAction.prepareNode(location);
        for (Iterator iter = paths.iterator(); iter.hasNext();) {
            RepositoryPath path = (RepositoryPath) iter.next();
            updateClient.doUpdate(repositoryAccess.toFile(path), RepositoryTask.toRevision(revision), SVNDepth.fromRecurse(recursive), takeOver, false);
        }
        // Applied once, after all paths have been updated.
        UpdateAction.applyUpdate(location, repositoryPathSet, recursive, revision);
    }
}
