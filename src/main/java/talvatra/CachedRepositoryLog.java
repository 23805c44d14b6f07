/*
 * Serves Subversion log queries and revision lookups from a local revision index, and refills that
 * index from the repository. logRevisions is the main entry point. It normalises the revision
 * range, resolves symbolic revisions, optionally updates the index and checks that the paths
 * exist, then hands off to getLogEntries, which scans the index. updateCache and rebuildCache both
 * end in updateFrom, which streams repository log entries into the index and records the update
 * time and revision in the shared cache state. Every public method synchronizes on the instance,
 * so the index, the cache state and nested calls such as logRange calling updateCache all run
 * under one reentrant lock.
 */
package talvatra;

import java.io.IOException;
import java.util.Date;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

/*
 * Answers log and revision queries from a local revision index
 * and keeps that index up to date with the repository.
 */
public final class CachedRepositoryLog {
    /**
     * The four collaborators come from the caller and are shared by every method. index answers
     * revision and entry queries, cacheState carries the cache path and the last update time and
     * revision, and rootResolver maps URLs onto the cache root.
     */
    private final EntriesStorage index;
    private final WorkingCopyControl cacheState;
    private final SvnUrlCache rootResolver;
    private final CacheLogger logger;

    public CachedRepositoryLog(
            EntriesStorage index,
            WorkingCopyControl cacheState,
            SvnUrlCache rootResolver,
            CacheLogger logger) {
        this.index = index;
        this.cacheState = cacheState;
        this.rootResolver = rootResolver;
        this.logger = logger;
    }

    /**
     * Answers from the index alone, without contacting the repository; resolveRevision treats -1
     * from here as "no answer" and falls back to the repository.
     */
    public final synchronized long getLatestRevision() throws IOException {
        final long lastRevision = index.getLastRevision();
        logger.info("LatestRevision is" + lastRevision);
        return lastRevision;
    }

    /**
     * Maps a millisecond timestamp to a revision using only the index, and fails when the URL does
     * not resolve under the cache root. It returns null rather than -1 when the index finds
     * nothing, so callers test for null.
     */
    public final synchronized Long getDatedRevision(final long timestamp, final SVNURL svnurl) throws IOException, SVNException {
        final String resolvedStringRoot = rootResolver.resolveUrlPath(svnurl, cacheState);
        if (resolvedStringRoot == null) {
            throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR, "'" + svnurl + "' is not beyond cache root."));
        }
        // The resolved root reaches the index as a query hint only when the cache state reports
        // non-monotonic revision dates; a null report counts as false, and the index then gets
        // null.
        final boolean useCacheQueryHint =
                cacheState.hasNonMonotonicRevisionDates() != null
                        && cacheState.hasNonMonotonicRevisionDates().booleanValue();
        final long rev = index.findRevision(timestamp, useCacheQueryHint ? resolvedStringRoot : null);
        final Long datedRevision =
                rev != -1L
                        ? new Long(rev)
                        : null;
        logger.info("DatedRevision for " + timestamp + " is " + datedRevision);
        return datedRevision;
    }

    /*
     * Reads the log entries for the given paths from the local index,
     * limited to the revisions the index already contains.
     */
    public final synchronized void getLogEntries(
            SVNURL url,
            final String[] paths,
            final long startRevision,
            final long endRevision,
            final boolean stopOnCopy,
            final boolean reportPaths,
            final long limit,
            final ISVNLogEntryHandler handler,
            final boolean collectRestrictedTransactionsOnly,
            ProgressListener progressListener)
            throws SVNException, IOException {
        logger.info("Retrieving revisions for " + url + " [" + joinPaths(paths) + "], startRevision=" + startRevision
                + ", endRevision=" + endRevision + ", stopOnCopy=" + stopOnCopy + ", reportPaths" + ", limit=" + limit
                + ", reportRestrictedTransactions=" + collectRestrictedTransactionsOnly);
        final String resolvedStringRoot = rootResolver.resolveUrlPath(url, cacheState);
        if (resolvedStringRoot == null) {
            throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR, "'" + url + "' is not beyond cache root."));
        }
        final String[] resolvedPaths = paths;
        // Negative bounds are rejected, so symbolic revisions such as HEAD must already be
        // resolved to numbers, as logRevisions does before it reaches here.
        Preconditions.checkArgument(startRevision >= 0, String.valueOf(startRevision));
        Preconditions.checkArgument(endRevision >= 0, String.valueOf(endRevision));
        // Both bounds are clamped to the index, not the repository. With 500 indexed, start 600
        // and end 100 become 500 and 100, a descending range that goes straight to handler. Start
        // 100 and end 600 become 100 and 500, which is ascending and goes to the collector.
        final long max_startRevision = Math.min(index.getLastRevision(), startRevision);
        final long max_endRevision = Math.min(index.getLastRevision(), endRevision);
        final LogEntryCollector3 reverser =
                new LogEntryCollector3();
        try {
            // ascending ranges are buffered and replayed to the handler afterwards
            final ISVNLogEntryHandler targetHandler =
                    max_startRevision < max_endRevision
                            ? reverser
                            : handler;
            // The index is always scanned from the lower to the higher bound; direction only
            // chooses the handler above. A limit of zero or below becomes Long.MAX_VALUE, meaning
            // no limit.
            final long scanStart = Math.min(max_startRevision, max_endRevision);
            final long scanEnd = Math.max(max_startRevision, max_endRevision);
            index.scanEntries(
                    scanStart, scanEnd, resolvedStringRoot, resolvedPaths, targetHandler,
                    reportPaths, stopOnCopy,
                    collectRestrictedTransactionsOnly,
                    limit > 0 ? limit : Long.MAX_VALUE,
                    progressListener);
            // replay is called on both paths; in the descending case nothing was passed to the
            // collector.
            reverser.replay(handler);
        } finally {
            // clear runs in finally, so it happens whether the scan or the replay succeeds or
            // throws.
            reverser.clear();
        }
    }

    /**
     * Indexes the revisions the repository has gained since the last update.
     */
    public final synchronized void updateCache(
            SVNURL url,
            RepositoryFactory repositoryInterfaceFactory,
            ProgressListener progressListener)
            throws SVNException, IOException {
        // When the index is non-empty and the repository has nothing above the recorded revision,
        // only the update time is refreshed; the index and the recorded revision stay as they are.
        logger.info("Update " + url);
        final SVNRepository repoInf =
                getCachedRepository(url, repositoryInterfaceFactory);
        // empty index or new revisions in the repository
        if (index.getLastRevision() < 0
                || repoInf.getLatestRevision() > cacheState.getLastUpdateRevision()) {
            // The recorded revision is reset before indexing. If updateFrom throws, 0 stays
            // recorded, so the next call sees the repository ahead again whenever it has any
            // revision above 0. Indexing resumes after the index's last revision: with 120 indexed
            // it starts at 121, and an empty index at -1 starts at 0.
            cacheState.setLastUpdateRevision(0);
            updateFrom(repoInf, index.getLastRevision() + 1, progressListener);
        } else
            cacheState.setLastUpdateTime(new Date());
    }

    /**
     * Deletes existing database and applies updateFrom(...).
     */
    public final synchronized void rebuildCache(
            SVNURL url,
            RepositoryFactory repositoryInterfaceFactory,
            ProgressListener progressListener)
            throws SVNException, IOException {
        logger.info("Rebuild " + url);
        // State is reset and the index deleted before the repository is even opened, so a failing
        // getCachedRepository or updateFrom leaves the index deleted, no update time, revision 0
        // and hasBeenIndexed false.
        cacheState.setLastUpdateTime((Date) null);
        cacheState.setLastUpdateRevision(0);
        cacheState.setHasBeenIndexed(false);
        index.delete();
        updateFrom(getCachedRepository(url, repositoryInterfaceFactory), 0, progressListener);
    }

    /**
     * Resolves the revision range, asking the index first unless the cache is to be updated,
     * and logs the given paths.
     */
    public final synchronized void logRevisions(
            final SVNURL url,
            final String[] paths,
            final SVNRevision pegRevision,
            SVNRevision startRevision,
            SVNRevision endRevision,
            boolean stopOnCopy,
            boolean reportPaths,
            long limit,
            boolean updateCache,
            final boolean checkPathsAgainstRepository,
            ISVNLogEntryHandler handler,
            RepositoryFactory repositoryInterfaceFactory,
            ProgressListener progressListener)
            throws SVNException, IOException {
        // With only a start, end becomes start, giving a single revision. With neither, the range
        // runs from HEAD down to 0. With only an end, start becomes HEAD and the given end is
        // kept.
        if (startRevision.isValid() && !endRevision.isValid()) {
            endRevision = startRevision;
        } else if (!startRevision.isValid()) {
            startRevision = SVNRevision.HEAD;
            if (!endRevision.isValid()) {
                endRevision = SVNRevision.create(0);
            }
        }
        // A null or empty path list becomes the single empty path, which is later appended to the
        // URL as the URL itself.
        final String[] paths_ = paths != null && paths.length != 0 ? paths : new String[]{""};
        // Repositories opened for revision resolution reuse the authentication manager of a
        // freshly created repository for the URL, together with default options.
        final RepositoryCreator repositoryFactory =
                new RepositoryCreator(
                        repositoryInterfaceFactory.createRepository(url).getAuthenticationManager(),
                        new DefaultSVNOptions()
                );
        // evaluates to peg_rev if possible
        final SVNRepository facadeInterface;
        // The peg revision is used only when the start is a concrete number above zero. HEAD and
        // date revisions report -1 from getNumber, so they get a plain repository at the URL.
        final long startNumm = startRevision.getNumber();
        if (startNumm > 0
                && pegRevision.isValid()
                && !pegRevision.isLocal()) {
            facadeInterface =
                    repositoryFactory.createRepository(url, null, pegRevision, SVNRevision.create(startNumm));
        } else {
            facadeInterface = repositoryFactory.createRepository(url, true);
        }
        // Both ends are resolved before logRange runs. With updateCache false, HEAD is taken from
        // the index, which may lag the repository. With it true, HEAD comes from the repository,
        // and logRange then updates the index if it lags behind.
        logRange(url, paths_,
                resolveRevision(startRevision, facadeInterface, updateCache),
                resolveRevision(endRevision, facadeInterface, updateCache),
                stopOnCopy, reportPaths, limit, updateCache,
                checkPathsAgainstRepository, handler, repositoryInterfaceFactory, progressListener);
    }

    private synchronized void logRange(final SVNURL url,
                                       final String[] paths,
                                       final long startRevision,
                                       final long endRevision,
                                       final boolean stopOnCopy,
                                       final boolean reportPaths,
                                       final long limit,
                                       final boolean update,
                                       final boolean checkPathsAgainstRepository,
                                       final ISVNLogEntryHandler handler,
                                       RepositoryFactory repositoryInterfaceFactory,
                                       ProgressListener progressListener)
            throws SVNException, IOException {
        logger.info("Log " + url + " [" + joinPaths(paths) + "], startRevision=" + startRevision
                + ", endRevision=" + endRevision + ", stopOnCopy=" + stopOnCopy + ", reportPaths" + ", limit=" + limit
                + ", updateCache=" + update + ", checkPathsAgainstRepository=" + checkPathsAgainstRepository);
        // Only the null check matters here; the cache root URL is looked up separately just below.
        if (rootResolver.resolveUrlPath(url, cacheState) == null) {
            throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR, "'" + url + "' is not beyond cache root."));
        }
        final SVNURL resolvedRootLocation = rootResolver.findCacheRootUrl(url, cacheState);
        // The URL path must lie below the root path joined with the cache path; checkNotNull
        // rejects a URL for which getRelativePath returns null.
        final String cachedRootPath =
                SVNPathUtil.append(resolvedRootLocation.getPath(), cacheState.getCachePath());
        final String equivalentCachedLocation = SvnUrlUtils.getRelativePath(cachedRootPath, url.getPath());
        Preconditions.checkNotNull(equivalentCachedLocation);
        // The update decision uses the higher bound. For example, start 80 and end 120 with 100
        // indexed triggers updateCache, because 100 < 120.
        final long max_startRevision = Math.max(startRevision, endRevision);
        final boolean cachedNeedsUpdate =
                update
                        && index.getLastRevision() < max_startRevision;
        if (cachedNeedsUpdate) {
            updateCache(url, repositoryInterfaceFactory, progressListener);
        }
        // Each path is checked at the start revision, not the end. Anything that is neither a file
        // nor a directory, including an absent path (SVNNodeKind.NONE), fails the whole call
        // before any entry is delivered. The session is closed even when a check throws.
        if (checkPathsAgainstRepository) {
            final SVNRepository underInterface = repositoryInterfaceFactory.createRepository(url);
            try {
                for (final String path : paths) {
                    final SVNNodeKind pathKind = underInterface.checkPath(path, startRevision);
                    if (pathKind != SVNNodeKind.FILE && pathKind != SVNNodeKind.DIR) {
                        throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR,
                                SvnUrlUtils.appendPath(url, path).getPath() + " does not exist at revision " + startRevision + "."));
                    }
                }
            } finally {
                underInterface.closeSession();
            }
        }
        // This is a plain string-prefix test against the cache path. A local path of trunk with
        // cache path trunk/project sets the flag, and so does the cached path itself.
        boolean onlyRestrictedTransactions = false;
        for (final String urlPath : paths) {
            final String localPath = SVNPathUtil.append(equivalentCachedLocation, urlPath);
            if (cacheState.getCachePath().startsWith(localPath)) {
                onlyRestrictedTransactions = true;
            }
        }
        // The listener reaches the scan only when no update ran in this call; after an update the
        // scan gets null.
        getLogEntries(url, paths, startRevision, endRevision, stopOnCopy, reportPaths,
                limit, handler, onlyRestrictedTransactions,
                cachedNeedsUpdate ? null : progressListener);
    }

    /**
     * Resolves a revision to its number, asking the index first unless the cache is to be updated,
     * and the repository otherwise.
     */
    private long resolveRevision(
            final SVNRevision temptingRevision,
            final SVNRepository underInterface,
            final boolean useSvnUrl) throws SVNException, IOException {
        // Numbered revisions pass through unchanged. HEAD and date revisions report a negative
        // number and go on to the lookups below.
        if (temptingRevision.getNumber() >= 0) {
            return temptingRevision.getNumber();
        }
        // useSvnUrl carries the caller's updateCache flag. When it is false the index is asked
        // first, and -1 or null from it falls through to the repository. A URL outside the cache
        // root makes getDatedRevision throw instead of falling back.
        if (!useSvnUrl) {
            if (temptingRevision == SVNRevision.HEAD) {
                final long lastRevision = getLatestRevision();
                if (lastRevision != -1L) {
                    return lastRevision;
                }
            } else if (temptingRevision.getDate() != null) {
                final Long lastRevision =
                        getDatedRevision(temptingRevision.getDate().getTime(), underInterface.getLocation());
                if (lastRevision != null) {
                    return lastRevision;
                }
            }
        }
        if (temptingRevision == SVNRevision.HEAD) {
            return underInterface.getLatestRevision();
        } else if (temptingRevision.getDate() != null) {
            return underInterface.getDatedRevision(temptingRevision.getDate());
        }
        // Other kinds, such as BASE, WORKING, COMMITTED or PREVIOUS, carry neither a number nor a
        // date here and are rejected.
        throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR,
                "Can't evaluate SVNRevision of type " + temptingRevision.getName()));
    }

    /**
     * Indexes the repository's revisions from updateFrom up to its latest revision
     * and records the update time and revision.
     */
    private void updateFrom(
            final SVNRepository fromInf,
            long updateFrom,
            final ProgressListener progressListener)
            throws SVNException, IOException {
        // The repository must be opened at one of the URLs rootResolver knows; otherwise the
        // precondition fails before anything is written.
        Preconditions.checkArgument(rootResolver.getUrls().contains(fromInf.getLocation()), String.valueOf(fromInf.getLocation()));
        logger.info("Updating, starting with " + updateFrom);
        final long latestRevision = fromInf.getLatestRevision();
        // When the index already holds the latest revision, updateFrom exceeds it and no log is
        // fetched, but the time and revision are still recorded below.
        if (updateFrom <= latestRevision) {
            try {
                final LogEntryCollector qc =
                        new LogEntryCollector(index, progressListener, updateFrom, latestRevision, cacheState);
                // Logs the whole repository path with changed paths reported, copies followed
                // (strictNode false) and limit 0, which SVNKit treats as no limit; each entry goes
                // to the collector.
                fromInf.log(new String[]{""}, updateFrom, latestRevision, true, false, 0L, qc);
                logger.info(qc.entryCount + " new revisions indexed");
            } finally {
                // Progress is reported as complete even when log throws.
                if (progressListener != null) {
                    progressListener.onProgress(latestRevision, 1.0);
                }
            }
        }
        // These run only after a successful log; a failure skips them.
        cacheState.setLastUpdateTime(new Date());
        cacheState.setLastUpdateRevision(latestRevision);
    }

    /**
     * Opens the repository at the cached path below the cache root of the given URL.
     */
    private SVNRepository getCachedRepository(final SVNURL url,
                                              final RepositoryFactory repositoryInterfaceFactory)
            throws SVNException, IOException {
        // A URL with no cache root fails with a cache error instead of reaching appendPath with
        // null.
        final SVNURL pathRoot = rootResolver.findCacheRootUrl(url, cacheState);
        if (pathRoot == null) {
            throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR,
                    "Can't evaluate cached repository root for " + url));
        }
        final SVNURL cachedRoot = SvnUrlUtils.appendPath(pathRoot, cacheState.getCachePath());
        logger.info("Cached repository root for " + url + " is " + cachedRoot);
        return repositoryInterfaceFactory.createRepository(cachedRoot);
    }

    /**
     * Builds a comma-and-space separated list for log messages, with no separator after the last
     * path; an empty array gives an empty string.
     */
    private static String joinPaths(final String[] paths) {
        final StringBuffer s = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            final String p = paths[i];
            s.append(p);
            if (i < paths.length - 1) {
                s.append(", ");
            }
        }
        return s.toString();
    }
}
