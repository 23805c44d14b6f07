/*
 * Routes repository queries either to a local working-copy cache database or, when no cache is
 * given, straight to the repository through an authentication manager. The revision, log, URL and
 * date lookups all check the cache first, then the authentication manager, and throw
 * RepositoryOperationException when both are null. Log fetching and cache updates wrap the
 * caller's progress listener in a reporter or event handler and register it with the optional
 * cancel token, so cancelling reaches the running operation.
 */
package talvatra;

import java.io.IOException;
import java.util.Date;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class CachedRepositoryAccess {
    /**
     * Null when the instance talks to the repository directly. Every method tests it first, so a
     * non-null cache wins even when an authentication manager is also set.
     */
    public final WorkingCopy cache;
    private final ISVNAuthenticationManager authManager;

    public CachedRepositoryAccess(WorkingCopy copy, ISVNAuthenticationManager authManager) {
        cache = copy;
        this.authManager = authManager;
    }

    /**
     * On the cache path the location argument is ignored; only the direct path queries it.
     */
    public final long getLatestRevision(RepositoryLocation2 location) throws SVNException, IOException {
        if (cache != null) {
            return cache.workingCopyDatabase.getLatestRevision();
        } else if (authManager != null) {
            return RepositoryUtil.getLatestRevision(location, authManager);
        }
        throw new RepositoryOperationException("No cache/repository");
    }

    public final void fetchLog(SVNURL url, String[] paths, SVNRevision revision, SVNRevision start, SVNRevision end,
                               boolean stopOnCopy, boolean reportPaths, long limit, ISVNLogEntryHandler handler,
                               boolean refreshCache, boolean mergedHistory, ClientFactory factory, 
                               ProgressListener2 progress, CancelToken cancel) throws SVNException, IOException {
        // Paths go through formatPaths so a null array logs as NULL. Start and end must be
        // non-null because their numbers are read here, before either branch runs.
        RepositoryTask.log.debug(new StringBuffer().append("Log ").append(url).append(" for ").append(formatPaths(paths)).append(" (revisionStart=").append(start.getNumber()).append(", revisionEnd=").append(end.getNumber()).append(", stopOnCopy=").append(stopOnCopy).append(", reportPaths=").append(reportPaths).append(", limit=").append(limit).append(", refreshCache=").append(refreshCache).append(")").toString());
        if (cache != null) {
            // Registering the reporter before the call lets the cancel token reach the database
            // operation while it runs.
            ProgressReporter2 reporter = new ProgressReporter2(progress, false);
            if (cancel != null) {
                cancel.register(reporter);
            }
            cache.workingCopyDatabase.logRevisions(url, paths, revision, start, end, stopOnCopy, reportPaths, limit, refreshCache, mergedHistory, handler, new RepositoryFactory(authManager), reporter);
        } else if (authManager != null) {
            CancellableEventHandler cancellable = new CancellableEventHandler(progress);
            if (cancel != null) {
                cancel.register(cancellable);
            }
            // Without a cache the log comes straight from the server through a log client whose
            // event handler carries the cancellation; refreshCache and mergedHistory have no
            // effect on this path.
            SVNLogClient client;
            (client = factory.createLogClient(cancellable)).doLog(url, paths, revision, start, end, stopOnCopy, reportPaths, limit, handler);
        } else {
            throw new RepositoryOperationException("No cache/repository");
        }
    }

    public final RepositoryLocation2 resolveUrl(RepositoryLocation2 location) throws SVNException, IOException {
        if (cache != null) {
            SVNURL url;
            // With a cache, the location's URL is resolved by the cache. Without one, the
            // repository root is looked up instead.
            return RepositoryLocation2.fromUrl(url = cache.resolveUrl(location.toUrl()));
        } else if (authManager != null) {
            return RepositoryUtil.getRepositoryRoot(location, authManager);
        }
        throw new RepositoryOperationException("No cache/repository");
    }

    public final long findRevisionByDate(RepositoryLocation2 location, Date date) throws SVNException, IOException {
        if (cache != null) {
            Long revision;
            // A null from the cache means it holds no revision for that time and URL. This is
            // raised as an error rather than asking the server.
            if ((revision = cache.workingCopyDatabase.getDatedRevision(date.getTime(), location.toUrl())) == null) {
                throw new RepositoryOperationException("Can't determine dated revision from cache");
            }
            return revision.longValue();
        } else if (authManager != null) {
            return RepositoryUtil.getRevisionByDate(location, date, authManager);
        }
        throw new RepositoryOperationException("No cache/repository");
    }

    public final String getRepositoryUuid(SVNURL url) throws SVNException, IOException {
        // Returns null whenever there is no cache, even if an authentication manager is available;
        // otherwise it returns the cache's path for the URL.
        if (cache == null) return null;
        return cache.getPathForUrl(url);
    }

    public final void updateCache(RepositoryLocation2 location, ProgressListener2 progress, CancelToken cancel) throws SVNException, IOException {
        // Without a cache there is nothing to update, so this returns quietly instead of throwing
        // like the lookup methods.
        if (cache == null) return;
        RepositoryFactory factory = new RepositoryFactory(authManager);
        ProgressReporter2 reporter = new ProgressReporter2(progress, false);
        if (cancel != null) {
            cancel.register(reporter);
        }
        RepositoryTask.log.debug(new StringBuffer().append("Updating cache at ").append(location).toString());
        cache.workingCopyDatabase.updateCache(location.toUrl(), factory, reporter);
    }

    /**
     * Joins the paths in brackets, e.g. {"a","b"} gives [a, b]. An empty array gives [] and null
     * gives NULL.
     */
    private static String formatPaths(String[] paths) {
        if (paths == null) return "NULL";
        StringBuffer buffer;
        (buffer = new StringBuffer()).append("[");
        for (int i = 0; i < paths.length; i++) {
            buffer.append(paths[i]);
            if (i < paths.length - 1) {
                buffer.append(", ");
            }
        }
        buffer.append("]");
        return buffer.toString();
    }
}
