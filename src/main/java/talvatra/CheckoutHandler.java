package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Handles a checkout.
 *
 */
public final class CheckoutHandler extends RepositoryTask {
    private final CachedRepositoryAccess source;

    public CheckoutHandler(CachedRepositoryAccess source, ClientFactory clientFactory, StatusSink errorHandler) {
        super(clientFactory, errorHandler);
        this.source = source;
    }

    /**
     * Executes the task.
     *
     * @param clientFactory the factory for creating a repository
     * @param listener      the progress listener
     * @param cancelToken   a token used to cancel the svn command
     * @throws ProfileException if a VC-related error occurs
     * @throws SVNException     if a SVN error occurs
     */
    public final void execute(ClientFactory clientFactory, ProgressListener2 listener, CancelToken cancelToken) throws ProfileException, SVNException {
        try {
            // This local shadows the field of the same name.
            WorkingCopy source = this.source.cache;
            ProgressReporter2 progressReporter = new ProgressReporter2(listener, true);
            source.workingCopyDatabase.rebuildCache(
                    (SVNURL) source.getKnownUrls().get(0),
                    new RepositoryFactory(clientFactory.authManager),
                    progressReporter
            );
        }
        catch (IOException e) {
            // IO failures are reported to the error handler instead of thrown; SVNException still
            // propagates.
            ErrorReporter2.reportIOError(e, errorHandler, log);
        }
    }
}
