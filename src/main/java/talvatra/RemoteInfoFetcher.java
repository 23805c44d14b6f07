/*
 * Opens a cached repository session at a URL through LogCacheManager and returns that session's
 * cache. It also turns revision progress into progress and label updates on a
 * ProgressLabelListener.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

public final class RemoteInfoFetcher implements ProgressListener {
    private final LogCacheManager repository;
    private final ISVNAuthenticationManager authManager;
    private final ProgressLabelListener progressListener;
    private final StatusSink interruptCheck;

    public RemoteInfoFetcher(LogCacheManager repository, ISVNAuthenticationManager authManager, ProgressLabelListener progressListener, StatusSink interruptCheck) {
        this.repository = repository;
        this.authManager = authManager;
        this.progressListener = progressListener;
        this.interruptCheck = interruptCheck;
    }

    public final WorkingCopy fetchInfo(SVNURL url, boolean promptForAuth) throws IOException, SVNException {
        // With promptForAuth false, both the handler and the authentication manager are null for
        // the session.
        StatusSink effectiveHandler = (promptForAuth) ? this.interruptCheck : null;
        ISVNAuthenticationManager effectiveAuthManager = (promptForAuth) ? this.authManager : null;
        try {
            RepositoryLocation2 rootUrl = RepositoryLocation2.fromUrl(url);
            // The same root location is passed twice, with true as the last argument.
            CachedRepositoryAccess sync = this.repository.openSession(rootUrl, rootUrl, effectiveAuthManager, effectiveHandler, true);
            return sync.cache;
        } catch (SVNException svnError) {
            throw svnError;
        } catch (IOException ioError) {
            throw ioError;
        }
    }

    public final RepositoryFactory getAuthContext() {
        return new RepositoryFactory(this.authManager);
    }

    public final ProgressListener getSelf() {
        return this;
    }

    /**
     * For example, revision 42 at 0.5 sets progress 0.5 and the text "Processing revision 42.".
     */
    public final void onProgress(long revision, double percentComplete) {
        this.progressListener.setProgress(percentComplete);
        this.progressListener.accept("Processing revision " + revision + ".");
    }
}
