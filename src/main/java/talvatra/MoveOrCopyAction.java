/*
 * Moves or copies one working-copy item to a destination through SVNKit clients built by the
 * client factory, each reporting to the progress listener. It first makes sure the destination's
 * parent is under version control. It then takes one of two paths, depending on whether a file
 * already exists on disk at the destination.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNMoveClient;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Moves or copies a working copy item.
 */
public final class MoveOrCopyAction implements BackgroundTask {
    private final ChangeEntry2 source;
    private final NodeLocator destination;
    private final boolean copy;
    private final boolean force;

    public MoveOrCopyAction(final ChangeEntry2 source, final NodeLocator destination,
                            final boolean copy, final boolean force) {
        this.source = source;
        this.destination = destination;
        this.copy = copy;
        this.force = force;
    }

    public final void execute(final WorkingCopyRoot root,
                              final ClientFactory clientFactory,
                              final EventHandlerFactory eventHandlerFactory2,
                              final PendingChangeSet scheduleForUpdate,
                              final ProgressListener2 progressListener,
                              final CancelToken cancelable) throws SVNException {
        progressListener.setMessage("Moving " + source.getName());
        DebugLog.debug("Move " + source.getRelativePath() + " to "
                + destination
                + " (copy = " + copy + ", force = " + force + ")");
        // An unversioned parent is added non-recursively, climbing through unversioned ancestors,
        // so the destination sits in a versioned directory.
        final FileStatus destinationStatus = StatusScanner.getStatus(root, clientFactory, destination.getParent());
        if (destinationStatus == FileStatus.unversioned) {
            final SVNWCClient addClient = clientFactory.createWCClient(
                    eventHandlerFactory2.createHandler(progressListener, false));
            addClient.doAdd(root.toFile(destination.getParent()), false, false, true, false);
        }
        // If a file is already on disk at the destination, doVirtualCopy only records the copy or
        // move in the working-copy metadata. For a move, the source is then deleted, honouring
        // force, and the parent is marked for refresh.
        final boolean isFile = root.toFile(destination).isFile();
        if (isFile) {
            final SVNWCClient wcClient = clientFactory.createWCClient(
                    eventHandlerFactory2.createHandler(progressListener, false));
            final SVNMoveClient clientObject = clientFactory.createMoveClient(
                    eventHandlerFactory2.createHandler(progressListener, false));
            final File sourceFile = root.toFile(source.path);
            clientObject.doVirtualCopy(sourceFile, root.toFile(destination), !copy);
            if (!copy)
                wcClient.doDelete(sourceFile, this.force, false);
            scheduleForUpdate.markTouched(destination.getParent());
        } else {
            final SVNCopyClient copyClient = clientFactory.createCopyClient(
                    eventHandlerFactory2.createHandler(progressListener, false));
            // Otherwise a regular copy of the source at its working revision is made, done as a
            // move when copy is false; parents are not created, and an existing destination fails
            // the call.
            copyClient.doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.UNDEFINED, SVNRevision.WORKING, root.toFile(source.path))},
                    root.toFile(destination), !copy, false, true);
        }
    }
}
