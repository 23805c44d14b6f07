/*
 * Compares two repository locations, each at its own revision, by checking each side out into its
 * own temp file and reading it back as a stream. create makes both temp files up front and passes
 * display names, revision strings and the formatted right location to AbstractFileCompare.
 * compareAndPublish builds the task and hands it to a Tagged visitor. The temp files get content
 * only when loadLeft and loadRight run checkout.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionCompareTask extends AbstractFileCompare {
    private final RepositoryLocation2 leftNode;
    private final File leftFile;
    private final RepositoryLocation2 rightNode;
    private final File rightFile;
    private final long leftRevision2;
    private final long rightRevision2;

    /**
     * The temp files are created before publish, so an IOException means nothing is published.
     */
    public static void compareAndPublish(final RepositoryLocation2 leftLocation, long leftRevision, final RepositoryLocation2 rightLocation,
                                         long rightRevision, Tagged target, ClientFactory clientFactory, StatusSink sink,
                                         ViewWindow window, FileCompareSettings compareSettings, EncodingSetting encoding, UrlFormatter urlFormatter) throws IOException {
        RevisionCompareTask task = create(leftLocation, leftRevision, rightLocation, rightRevision, clientFactory, sink, window,
            compareSettings, encoding, urlFormatter);

        target.visit(task);
    }

    public static RevisionCompareTask create(RepositoryLocation2 leftLocation, long leftRevision, RepositoryLocation2 rightLocation, long rightRevision,
                                             ClientFactory clientFactory, StatusSink sink, ViewWindow window, FileCompareSettings compareSettings,
                                             EncodingSetting encoding, UrlFormatter urlFormatter) throws IOException {
        // The middle part is "r" plus the revision, for example "r1234" for revision 1234,
        // followed by the location's path name.
        File leftTempFile = TempDirectory.createTempFile("compare", new StringBuffer().append("r").append(leftRevision).toString(), leftLocation.path.getName());
        File rightTempFile = TempDirectory.createTempFile("compare", new StringBuffer().append("r").append(rightRevision).toString(), rightLocation.path.getName());

        return new RevisionCompareTask(clientFactory, sink, leftLocation, leftTempFile, rightLocation, rightTempFile, leftRevision, rightRevision,
            window, compareSettings, encoding, urlFormatter);
    }

    private RevisionCompareTask(final ClientFactory clientFactory, final StatusSink sink, final RepositoryLocation2 leftLocation, final File leftTempFile, final RepositoryLocation2 rightLocation,
                                final File rightTempFile, final long leftRevision, final long rightRevision, final ViewWindow window, final FileCompareSettings compareSettings,
                                final EncodingSetting encoding, final UrlFormatter urlFormatter) {
        // Only the right location goes through urlFormatter; revisions are passed as decimal
        // strings, so 57 becomes "57".
        super(urlFormatter.format(rightLocation), leftLocation.path.getName(), rightLocation.path.getName(), String.valueOf(leftRevision), String.valueOf(rightRevision), window,
            compareSettings, encoding, clientFactory, sink);
        // Each side's node, file and revision are kept so loadLeft and loadRight can each check
        // out on their own.
        leftNode = leftLocation;
        leftFile = leftTempFile;
        rightNode = rightLocation;
        rightFile = rightTempFile;
        leftRevision2 = leftRevision;
        rightRevision2 = rightRevision;
    }

    public final ContentSaver createPane(BomAwareCodec codec) {
        // Gives null for any codec; no ContentSaver is built here.
        return null;
    }

    public final StreamSource loadLeft(ClientFactory clientFactory, final ProgressListener2 progressListener) throws SVNException {
        // The inherited checkout fills leftFile with leftNode at leftRevision2; if it throws
        // SVNException, no stream source is created.
        checkout(leftNode, leftRevision2, leftFile, clientFactory, progressListener);

        return new FileStreamSource(leftFile);
    }

    public final StreamSource loadRight(ClientFactory clientFactory, final ProgressListener2 progressListener) throws SVNException {
        // Mirror of loadLeft for the right side, using its own temp file so the two loads never
        // share a file.
        checkout(rightNode, rightRevision2, rightFile, clientFactory, progressListener);

        return new FileStreamSource(rightFile);
    }
}
