/*
 * Compares a file as it stood at a given repository revision against its working copy. schedule
 * creates a temporary file and passes a new task to the given Tagged object's visit. loadLeft
 * later checks that revision out into the temporary file, and loadRight reads the working-copy
 * file that path points to. createPane supplies a saver only when the file is found in the
 * project's node tree.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class CompareTask2 extends AbstractFileCompare {
    private final RepositoryLocation2 target;
    private final File outputFile;
    private final long revision;
    private final NodeLocator path;
    private final ProjectContext viewServices;

    /**
     * Private, so instances come only from schedule, which supplies the temporary file.
     */
    private CompareTask2(ClientFactory workingCopy, StatusSink ignoreHandler, RepositoryLocation2 target, File outputFile, NodeLocator path, long revision, ProjectContext viewServices, ViewWindow window, FileCompareSettings compareSettings, EncodingSetting preference) {
        super(PathUtils.toPathString(path), target.path.getName(), path.getName(), String.valueOf(revision), "HEAD", window, compareSettings, preference, workingCopy, ignoreHandler);
        this.target = target;
        this.outputFile = outputFile;
        this.revision = revision;
        this.path = path;
        this.viewServices = viewServices;
    }

    public static void schedule(RepositoryLocation2 target, long revision, NodeLocator path, ProjectContext viewServices, Tagged log, StatusSink ignoreHandler, ViewWindow window, FileCompareSettings compareSettings, EncodingSetting preference) throws IOException {
        // The temporary file name is built from the prefix compare, r plus the revision (for
        // example r42 for revision 42), and the target file name.
        File outputFile = TempDirectory.createTempFile("compare", new StringBuffer().append("r").append(revision).toString(), target.path.getName());
        log.visit(new CompareTask2(viewServices.getClientFactory(), ignoreHandler, target, outputFile, path, revision, viewServices, window, compareSettings, preference));
    }

    public StreamSource loadLeft(ClientFactory workingCopy, ProgressListener2 progress) throws SVNException {
        // The checkout must finish before the stream source is made, because the source reads the
        // file it writes.
        checkout(target, revision, outputFile, workingCopy, progress);
        return new FileStreamSource(outputFile);
    }

    public StreamSource loadRight(ClientFactory workingCopy, ProgressListener2 progress) {
        return new FileStreamSource(viewServices.getWorkingCopy().toFile(path));
    }

    public ContentSaver createPane(BomAwareCodec fileSettings) {
        ChangeEntry2 commandContext = NodeUtils.findEntry(viewServices.getContext().node, path);
        // Returns null when the path has no entry in the context tree, so no saver is created.
        return commandContext == null ? null : new ContentSaver(commandContext, viewServices, fileSettings, null);
    }

}
