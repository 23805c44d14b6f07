package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

/**
 * Compares two repository revisions by checking each into its own temp file and reading those
 * files as the left and right sources.
 */
public final class RevisionCompareTask extends AbstractFileCompare {
    private final RepositoryLocation2 leftNode;
    private final File leftFile;
    private final RepositoryLocation2 rightNode;
    private final File rightFile;
    private final long leftRevision2;
    private final long rightRevision2;

    /**
     * bufferSize and repositoryPath are the left and right revisions. The temp files are created
     * before publish, so an IOException means nothing is published.
     */
    public static void compareAndPublish(final RepositoryLocation2 entryPath, long bufferSize, final RepositoryLocation2 zipFilePath,
                                         long repositoryPath, Tagged file, ClientFactory destinationFile, StatusSink projectPath,
                                         ViewWindow operation, FileCompareSettings repositoryPath2, EncodingSetting buffer2, UrlFormatter zipFile) throws IOException {
        RevisionCompareTask undoOperation = create(entryPath, bufferSize, zipFilePath, repositoryPath, destinationFile, projectPath, operation,
            repositoryPath2, buffer2, zipFile);

        file.visit(undoOperation);
    }

    public static RevisionCompareTask create(RepositoryLocation2 entryPath, long bufferSize, RepositoryLocation2 zipFilePath, long repositoryPath,
                                             ClientFactory directoryPath, StatusSink projectPath, ViewWindow operation, FileCompareSettings repositoryPath2,
                                             EncodingSetting zipEntry, UrlFormatter crcMap) throws IOException {
        // The middle argument is "r" plus the revision, e.g. "r42" for revision 42; the last is
        // the node's file name.
        File undoOperation2 = TempDirectory.createTempFile("compare", new StringBuffer().append("r").append(bufferSize).toString(), entryPath.path.getName());
        File undoOperation = TempDirectory.createTempFile("compare", new StringBuffer().append("r").append(repositoryPath).toString(), zipFilePath.path.getName());

        return new RevisionCompareTask(directoryPath, projectPath, entryPath, undoOperation2, zipFilePath, undoOperation, bufferSize, repositoryPath,
            operation, repositoryPath2, zipEntry, crcMap);
    }

    private RevisionCompareTask(final ClientFactory directoryPath, final StatusSink projectPath, final RepositoryLocation2 entryPath, final File undoOperation2, final RepositoryLocation2 zipFilePath,
                                final File undoOperation, final long bufferSize, final long zipEntry, final ViewWindow directoryPath2, final FileCompareSettings repositoryPath,
                                final EncodingSetting projectName, final UrlFormatter operation2) {
        // The revisions reach the base class as decimal strings, e.g. 42 becomes "42". The first
        // argument formats the right node.
        super(operation2.format(zipFilePath), entryPath.path.getName(), zipFilePath.path.getName(), String.valueOf(bufferSize), String.valueOf(zipEntry), directoryPath2,
            repositoryPath, projectName, directoryPath, projectPath);
        leftNode = entryPath;
        leftFile = undoOperation2;
        rightNode = zipFilePath;
        rightFile = undoOperation;
        leftRevision2 = bufferSize;
        rightRevision2 = zipEntry;
    }

    public final ContentSaver createPane(BomAwareCodec mapping) {
        return null;
    }

    /**
     * checkout writes the left revision into leftFile, and the stream source over that file is
     * created only afterwards.
     */
    public final StreamSource loadLeft(ClientFactory mapping, final ProgressListener2 progressListener) throws SVNException {
        checkout(leftNode, leftRevision2, leftFile, mapping, progressListener);

        return new FileStreamSource(leftFile);
    }

    /**
     * Same order as loadLeft, but for the right node, revision and file.
     */
    public final StreamSource loadRight(ClientFactory mapping, final ProgressListener2 progressListener) throws SVNException {
        checkout(rightNode, rightRevision2, rightFile, mapping, progressListener);

        return new FileStreamSource(rightFile);
    }
}
