package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Manages the log caches and provides {@link CachedRepositoryAccess} instances for them.
 */
public final class LogCacheManager implements Persistable {
    /**
     * State file for the rejected URL list only. The caches themselves live in the separate
     * "log-cache" directory created below.
     */
    private final static File logFile = TempDirectory.resolve("logcache.xml");
    private final static MessageLog logger = LogProvider.getLogger("talvatra.repositories");

    private static LogCacheManager instance;

    /**
     * @return the singleton instance
     */
    public static LogCacheManager getInstance() {
        // loadInstance must have run first; this method never creates the instance.
        Assertions2.notNull(instance);

        return instance;
    }

    /**
     * Initializes the instance by loading it from the state file.
     */
    public static void loadInstance() {
        // Each failure is reported and the finally block then falls back to an empty manager.
        // After this call instance is never null, whatever was thrown.
        try {
            instance = (LogCacheManager) DocumentIO.convertToObject(DocumentIO.readFile(logFile),
                    new LogCachePlugin(), DescriptorLogger.getInstance());
        } catch (AppException e) {
            ErrorReporter2.reportCorruptFile(e, logFile, logger);
        } catch (SourceException e) {
            ErrorReporter2.reportCorruptFile(e, logFile, logger);
        } catch (FileNotFoundException e) {
            ErrorReporter2.reportNotFound(e, logFile, logger);
        } finally {
            if (instance == null) {
                instance = new LogCacheManager();
            }
        }
    }

    /**
     * Saves the cache to the state file.
     */
    public static void saveCache() {
        try {
            // Only the rejected URLs are written, through writeTo. Failures are logged rather than
            // thrown, so callers never see a save error.
            ValueHolder root = DocumentIO.parseDocument(getInstance(), "TalvaTra-Log Cache", new LogCachePlugin());
            DocumentIO.writeFile(root, logFile, "UTF-8");
        } catch (IOException e) {
            Assertions2.logException(e);
        } catch (AppException e) {
            Assertions2.logException(e);
        }
    }

    /**
     * Targets the user declined to cache. They are persisted as encoded strings, and isRejected
     * checks them as ancestors of later URLs.
     */
    private final List rejectedUrls = new ArrayList(); // RepositoryLocation2 items
    private RepositoryCacheManager cache;

    /**
     * @param url                 the repository URL to look up
     * @param authenticationManager
     *                            the authenticationManager; must be <code>null</code> if you will
     *                            be using the accessor offline.
     * @param statusHandler       the status handler (must be non-<code>null</code> for online access)
     * @return <code>false</code> if no cache exists for the <code>url</code> while online access
     *         is possible, <code>true</code> otherwise
     * @throws SVNException
     * @throws java.io.IOException
     */
    public final boolean isCached(SVNURL url,
            ISVNAuthenticationManager authenticationManager,
            StatusSink statusHandler)
            throws SVNException, IOException {
        // The cache directory manager is created lazily on first use. openSession and listSessions
        // repeat this check.
        if (cache == null) {
            cache = new RepositoryCacheManager(TempDirectory.resolve("log-cache"));
        }

        RepositoryFactory factory = null;

        // With no authentication manager the factory stays null, and the lookup below works
        // offline.
        if (authenticationManager != null) {
            factory = new RepositoryFactory(authenticationManager);
        }

        WorkingCopy cacheInfo = cache.findCache(url, factory);

        // Only reports "not cached" when the lookup is online-capable, with both an authentication
        // manager and a handler present. Any offline lookup counts as cached.
        if (cacheInfo == null && authenticationManager != null && statusHandler != null) {
            return false;
        }

        return true;

    }

    /**
     * @param url                 the repository URL for which to retrieve the access
     * @param db                  an optional URL that is used as the target URL if no existing cache
     *                            can be found and the user does not specifies an alternative
     * @param authenticationManager
     *                            the authenticationManager; must be <code>null</code> if you will
     *                            be using the accessor offline.
     * @param statusHandler       the status handler (must be non-<code>null</code> for online access)
     * @param onlineAccess        true if the accessor will be used for both offline and online
     *                            operations, false if it is only used for offline operations
     * @return a repository accessor for the given <code>url</code>
     * @throws SVNException
     * @throws java.io.IOException
     */
    public final CachedRepositoryAccess openSession(RepositoryLocation2 url,
            RepositoryLocation2 db,
            ISVNAuthenticationManager authenticationManager,
            StatusSink statusHandler,
            boolean onlineAccess)
            throws SVNException, IOException {
        Assertions2.notNull(url);

        if (cache == null) {
            cache = new RepositoryCacheManager(TempDirectory.resolve("log-cache"));
        }

        RepositoryFactory factory = null;

        // Online lookup here needs the handler as well as the authentication manager, which is
        // stricter than in isCached.
        if (authenticationManager != null && statusHandler != null) {
            factory = new RepositoryFactory(authenticationManager);
        }

        WorkingCopy cacheInfo = cache.findCache(url.toUrl(), factory);

        // May remove an empty stale cache after asking the user. cacheInfo then becomes null and a
        // new cache is offered below.
        cacheInfo = resolveStaleCache(cacheInfo, cache, statusHandler);

        if (cacheInfo == null && authenticationManager != null && statusHandler != null) {
            // Check online access to the root of the repository.
            //
            if (isRejected(url) && !onlineAccess) {
                return new CachedRepositoryAccess(null, authenticationManager);
            }

            RepositoryLocation2 repositoryRootUrl = RepositoryLocation2.fromUrl(
                    RepositoryUtil.getRepositoryRoot(url, authenticationManager).toUrl());

            // A target equal to the root adds no separate choice, so it is dropped.
            if (db != null && repositoryRootUrl.equals(db)) {
                // The given working copy target URL match the
                // repository root
                db = null;
            }

            // True only for repositories with at least 10000 revisions and at least 10 directories
            // at the root.
            boolean showSubModuleError = hasEnoughHistory(url, authenticationManager);

            TargetChoicePanel choicePanel = new TargetChoicePanel(url,
                    db, repositoryRootUrl,
                    showSubModuleError, onlineAccess);

            // Declining the dialog cancels for online and offline callers alike.
            if (!statusHandler.accept(choicePanel)) {
                throw new SVNCancelException();
            }

            RepositoryLocation2 targetUrl = choicePanel.getSelectedTarget();

            // With no target chosen, the offered target (db, else the root) is remembered so later
            // offline lookups under it skip the prompt. Offline callers still get an uncached
            // accessor; online callers are cancelled.
            if (targetUrl == null) {
                if (db != null) {
                    rejectedUrls.add(db);
                } else {
                    rejectedUrls.add(repositoryRootUrl);
                }

                if (!onlineAccess) {
                    return new CachedRepositoryAccess(null, authenticationManager);
                } else {
                    throw new SVNCancelException();
                }
            }

            // create the new log file
            cacheInfo = cache.createCache(targetUrl.toUrl(), factory);
        }

        // cacheInfo is still null on the offline paths (no authentication manager or no handler),
        // giving an accessor without a cache.
        return new CachedRepositoryAccess(cacheInfo, authenticationManager);
    }

    /**
     * @return a list of <code>CachedRepositoryAccess</code> instances, one for each
     *         existing cache
     * @throws java.io.IOException
     */
    public final List listSessions(ISVNAuthenticationManager authenticationManager)
            throws IOException {
        if (cache == null) {
            cache = new RepositoryCacheManager(TempDirectory.resolve("log-cache"));
        }

        List accessors = new ArrayList();

        for (Iterator it = cache.getCaches().iterator(); it.hasNext();) {
            WorkingCopy info = (WorkingCopy) it.next();
            CachedRepositoryAccess accessor = new CachedRepositoryAccess(info, authenticationManager);

            accessors.add(accessor);
        }
        return accessors;
    }

    /**
     * True when any rejected URL is an ancestor of url, as isAncestorOf defines it.
     */
    private boolean isRejected(RepositoryLocation2 url) {
        for (Iterator i = rejectedUrls.iterator(); i.hasNext();) {
            RepositoryLocation2 rejectedUrl = (RepositoryLocation2) i.next();

            if (rejectedUrl.isAncestorOf(url)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasEnoughHistory(RepositoryLocation2 url,
            ISVNAuthenticationManager authenticationManager) throws SVNException {
        SVNRepository client = RepositoryUtil.createRepository(url, authenticationManager);
        try {
            long topRevision = client.getLatestRevision();

            // Repositories below 10000 revisions return false without listing the root. A failure of
            // getLatestRevision propagates to the caller.
            if (topRevision < 10000) {
                return false;
            }

            // Listing failures are only traced and count as not enough history.
            try {
                RepositoryLocation2 root = RepositoryLocation2.fromUrl(client.getRepositoryRoot(true));
                List entries = RepositoryUtil.listEntries(root, SVNRevision.HEAD,
                        authenticationManager);
                int numDirectories = 0;

                for (Iterator i = entries.iterator(); i.hasNext();) {
                    SVNDirEntry entry = (SVNDirEntry) i.next();

                    if (entry.getKind() == SVNNodeKind.DIR) {
                        numDirectories += 1;

                        // Stops at the tenth directory; files at the root are not counted.
                        if (numDirectories >= 10) {
                            return true;
                        }
                    }
                }
            } catch (SVNException e) {
                logger.trace("Could not access repository root", e);
            }

            return false;
        } finally {
            client.closeSession();
        }
    }

    /**
     * Offers to remove the given cache if it has no pending changes but needs an upgrade.
     *
     * @param cache          the cache to be tested
     * @param manager        the cache manager
     * @param handler        the status handler
     * @return the argument (<code>cache</code>) or null if it the given cache
     *         has been deleted.
     * @throws SVNException if the user cancels or something goes wrong during the delete operation.
     * @throws IOException if something goes wrong during the delete operation.
     */
    private static WorkingCopy resolveStaleCache(WorkingCopy cache, RepositoryCacheManager manager,
            StatusSink handler) throws SVNException, IOException {
        // Without a handler nobody can be asked, so the cache is kept as it is.
        if (cache == null || handler == null) {
            return cache;
        }

        // Only caches with no pending changes that need an upgrade are offered for removal.
        // getKnownUrls must then hold at least one URL.
        if (!cache.hasPendingChanges() && cache.needsUpgrade()) {
            RepositoryLocation2 firstUrl = RepositoryLocation2.fromUrl((SVNURL) cache.getKnownUrls()
                    .get(0));

            int confirmation = handler.compareAll(LogCacheTexts.getEmptyCacheWarning(firstUrl),
                    LogCacheTexts.getLogCacheTitle(),
                    "Remove Cache", "Leave Cache");

            // Answer 1 cancels the whole operation, 4 keeps the cache, and any other answer
            // removes it.
            if (confirmation == 1) {
                throw new SVNCancelException();
            } else if (confirmation == 4) {
                return cache;
            } else {
                manager.removeCache(cache);
            }

            return null;
        }

        return cache;
    }

    /**
     * @param setter must be non-<code>null</code>
     * @throws AppException
     */
    public final void writeTo(PropertySetter2 setter) throws AppException {
        // Each URL is stored in encoded form under "rejectedURLs", which readFrom parses back.
        List urls = new ArrayList();

        for (Iterator i = rejectedUrls.iterator(); i.hasNext();) {
            RepositoryLocation2 url = (RepositoryLocation2) i.next();
            String urlString = url.toEncodedString();

            urls.add(urlString);
        }

        setter.setCollection("rejectedURLs", urls, Keys.STRING);
    }

    /**
     * @param store must be non-<code>null</code>
     * @throws AppException
     */
    public final void readFrom(TypedPropertyStore store) throws AppException {
        List urls = new ArrayList();

        // Appends to rejectedUrls without clearing it. Entries that fail to parse are dropped
        // silently.
        store.readCollectionInto("rejectedURLs", urls, Keys.STRING);

        for (Iterator i = urls.iterator(); i.hasNext();) {
            String urlString = (String) i.next();

            try {
                RepositoryLocation2 url = RepositoryLocation2.fromEncodedUrl(urlString);

                rejectedUrls.add(url);
            } catch (SVNException e) {
                // ignore
            }
        }
    }
}
