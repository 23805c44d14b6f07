/*
 * Writes one patch file of local changes for a list of entries. begin opens the file, process
 * appends each entry's BASE-to-WORKING diff to that one stream, and end closes it. process needs
 * begin to have run first, because the stream is null until then.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class PatchWriter extends EntryOperation {
    private final File patchFile;
    private FileOutputStream patchStream;

    public PatchWriter(List entries, File patchFile) {
        super(entries, "Creating patch for {0}");

        this.patchFile = patchFile;
    }

    public final void begin() throws SVNException {
        try {
            // FileOutputStream truncates an existing file, so each run starts the patch afresh. A
            // path that cannot be opened is rethrown as RepositoryOperationException.
            this.patchStream = new FileOutputStream(this.patchFile);
        }
        catch (FileNotFoundException e) {
            throw new RepositoryOperationException(e);
        }
    }

    public final void end() throws SVNException {
        // end is harmless when begin never opened the stream.
        if (this.patchStream != null) {
            try {
                this.patchStream.close();
            }
            catch (IOException e) {
                throw new RepositoryOperationException(e);
            }
        }
    }

    public final void process(ChangeEntry2 entry, WorkingCopyRoot pathResolver, ClientFactory clientManager, EventHandlerFactory eventHandlerFactory, PendingChangeSet pendingChangeSet, ProgressListener2 progressListener) throws SVNException {
        log.debug("Local patch for " + entry.getRelativePath());

        SVNDiffClient diffClient = clientManager.createDiffClient(eventHandlerFactory.createHandler(progressListener, true));

        File file = pathResolver.toFile(entry.path);
        // Paths in the patch are relative to the working-copy root, where it applies.
        diffClient.getDiffGenerator().setBasePath(pathResolver.root);
        // In this SVNKit signature the two false flags are recursive and useAncestry.
        diffClient.doDiff(file, SVNRevision.BASE, file, SVNRevision.WORKING, false, false, this.patchStream);

        // The message is overwritten after every entry, so its final text stands once the last
        // entry is done.
        eventHandlerFactory.setMessage("Finished for " + this.size() + " files.");
    }
}
