/*
 * For each entry, copies or moves a working-copy item into a target directory under its own name,
 * then records the target as touched in the pending change set. Whether it copies or moves depends
 * on the copy flag given to the constructor.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class MoveOperation extends EntryOperation {
    private final RepoPath target;
    private final boolean copy;
    private final boolean isMove;

    public MoveOperation(final List entries, final RepoPath target, final boolean copy, boolean isMove) {
        super(entries, "Moving {0}");
        this.target = target;
        this.copy = copy;
        this.isMove = isMove;
    }

    public final void process(final ChangeEntry2 entry, final WorkingCopyRoot locator, final ClientFactory clientFactory,
            final EventHandlerFactory handlerFactory, final PendingChangeSet changes, final ProgressListener2 progress) throws SVNException {

        // If the target's status cannot be read, this throws SVNException before anything is
        // changed.
        final FileStatus status = StatusScanner.getStatus(locator, clientFactory, target);
        // An unversioned target directory is first added, non-recursively, climbing
        // unversioned parents, so the copy can land in a versioned folder.
        if (status == FileStatus.unversioned) {
            final SVNWCClient client = clientFactory.createWCClient(handlerFactory.createHandler(progress, false));
            final File targetDirectory = locator.toFile(target);
            client.doAdd(targetDirectory, false, false, true, false);
        }

        final SVNCopyClient client = clientFactory.createCopyClient(handlerFactory.createHandler(progress, false));
        // The destination is the target directory plus the entry's own name, so the item keeps its
        // name.
        final NodeLocator destination = NodeLocator.locate(target, entry.path.getName());

        // The logged boolean is the move flag that is passed to doCopy below.
        log.debug("Move " + entry.getRelativePath() + " to " + destination + " " + !copy);

        // isMove is !copy, so copy=true produces a plain copy and false a move.
        client.doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.UNDEFINED, SVNRevision.WORKING, locator.toFile(entry.path))},
                locator.toFile(destination), !copy, false, true);

        // markTouched leaves an existing explicit entry for the target alone, so an earlier add or
        // modify mark survives.
        changes.markTouched(target);
    }
}
