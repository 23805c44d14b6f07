/*
 * Keeps a control directory for one repository subtree, recorded as format version 4, the
 * repository UUID and a cache path under the repository root. Instances come only from the static
 * methods. open validates the stored control data and deletes it when unusable. create reuses a
 * valid copy, or else writes new control data from the live repository, reopens it and registers
 * the URL. The private constructor opens the lock file and builds the URL list and entry storage
 * that workingCopyDatabase also uses. destroy releases the lock and removes the control files.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.util.ISVNDebugLog;

public final class WorkingCopy {
    private final CacheLogger log;
    private final LockedCacheFile lock;
    private final EntriesStorage pendingChanges;

    private final WorkingCopyControl metadata;
    private final SvnUrlCache knownUrls;

    /**
     * Built last in the constructor from the same entry storage, control data, URL list and logger
     * the other methods use.
     */
    public final CachedRepositoryLog workingCopyDatabase;

    public static void setDebugLog(ISVNDebugLog isvndebuglog) {
        CacheLogger.setDebugLog(isvndebuglog);
    }

    /**
     * Returns null, after deleting the control directory, when isInvalid rejects it; callers must
     * handle null.
     */
    public static WorkingCopy open(File dir) throws IOException {
        WorkingCopyControl controlFileStore = new WorkingCopyControl(dir);

        if (isInvalid(controlFileStore)) {
            CacheLogger log = new CacheLogger(dir);
            log.warn("Defect, going to destroy " + dir.getAbsolutePath());
            deleteAll(controlFileStore);

            return null;
        }

        return new WorkingCopy(controlFileStore);
    }

    public static WorkingCopy create(File dir, final SVNURL url, RepositoryFactory repositoryFactory) throws SVNException, IOException {
        WorkingCopyControl controlFileStore = new WorkingCopyControl(dir);

        // If open rejects the existing data, it has already deleted it, so the code falls through
        // and writes new control data.
        if (dir.isDirectory() && controlFileStore.exists()) {
            WorkingCopy existingWorkingCopy = open(dir);
            if (existingWorkingCopy != null) {
                // there is already a valid working copy
                return existingWorkingCopy;
            }
        }

        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Could not create '" + dir + "'.");
        }

        final SVNRepository svnRepository = repositoryFactory.createRepository(url);
        final SVNURL rootUrl;
        final String uuid;
        // The finally block closes the session even when either query throws.
        try {
            rootUrl = svnRepository.getRepositoryRoot(true);
            uuid = svnRepository.getRepositoryUUID(true);
        } finally {
            svnRepository.closeSession();
        }

        // These values are exactly what isInvalid checks, so the reopen below can pass; the update
        // revision starts at 0.
        controlFileStore.setVersion(String.valueOf(4));
        controlFileStore.setLastUpdateRevision(0L);
        controlFileStore.setUuid(uuid);
        controlFileStore.setCachePath(SvnUrlUtils.getRelativePath(rootUrl.getPath(), url.getPath()));

        WorkingCopy workingCopy = open(dir);
        Preconditions.checkNotNull(workingCopy);

        workingCopy.addKnownUrl(url, repositoryFactory);

        return workingCopy;
    }

    private WorkingCopy(WorkingCopyControl metadata) throws IOException {
        // These checks mirror isInvalid, and the only caller, open, runs that check first.
        Preconditions.checkArgument(metadata.exists(), metadata);
        Preconditions.checkArgument(metadata.getVersion().equals(String.valueOf(4)), metadata.getVersion());
        Preconditions.checkNotNull(metadata.getCachePath());

        final File controlDirectory = metadata.getControlDirectory();

        log = new CacheLogger(controlDirectory);
        // The lock file lives inside the control directory, which is why destroy releases it
        // before deleteAll empties that directory.
        lock = LockedCacheFile.open(new File(controlDirectory, "lock"), log);

        this.metadata = metadata;
        this.knownUrls = new SvnUrlCache(new File(controlDirectory, "urls"));
        this.pendingChanges = new EntriesStorage(controlDirectory, log);

        this.workingCopyDatabase = new CachedRepositoryLog(pendingChanges, metadata, knownUrls, log);
    }

    public final String getUuid() throws IOException {
        return metadata.getUuid();
    }

    public final Date getLastUpdate() throws IOException {
        return metadata.getLastUpdateTime();
    }

    public final String getRelativeRoot() throws IOException {
        return metadata.getCachePath();
    }

    public final boolean needsUpgrade() throws IOException {
        // True until the control data reports that it has been indexed.
        return !metadata.hasBeenIndexed();
    }

    public final List getKnownUrls() throws IOException {
        return knownUrls.getUrls();
    }

    public final boolean hasPendingChanges() throws IOException {
        return pendingChanges.hasEntries();
    }

    public final void addKnownUrl(final SVNURL url, final RepositoryFactory repositoryFactory) throws SVNException, IOException {
        log.info("Add known URL " + url);

        final SVNRepository svnRepository = repositoryFactory.createRepository(url);
        SVNURL rootUrl;
        try {
            // A URL from a repository with another UUID is refused before its root is fetched.
            if (!metadata.getUuid().equals(svnRepository.getRepositoryUUID(true))) {
                throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR,
                        "Repository at '" + url + "' has a different UUID"));
            }

            rootUrl = svnRepository.getRepositoryRoot(true);
        } finally {
            svnRepository.closeSession();
        }
        // The stored cache path is appended to this repository's root, so the URL registered is
        // the cache root, not url itself.
        SVNURL newCacheRoot = SvnUrlUtils.appendPath(rootUrl, metadata.getCachePath());

        knownUrls.addUrl(newCacheRoot);
    }

    public final String getPathForUrl(final SVNURL url) throws IOException {
        return knownUrls.resolveUrlPath(url, metadata);
    }

    public final SVNURL resolveUrl(final SVNURL svnurl) throws SVNException, IOException {
        return knownUrls.findCacheRootUrl(svnurl, metadata);
    }

    /**
     * Synchronized, so destroy calls on one instance run one at a time.
     */
    public final synchronized void destroy() throws IOException {
        log.info("Destroy");

        if (lock != null) {
            if (!lock.releaseAndDelete()) {
                throw new IOException("Could not release lock.");
            }
        }

        deleteAll(metadata);
    }

    private static boolean isInvalid(WorkingCopyControl controlFileStore) throws IOException {
        // Missing control data, any null field, or a version other than 4 each count as invalid.
        if (!controlFileStore.exists()) {
            return true;
        }

        if (controlFileStore.getCachePath() == null ||
                controlFileStore.getVersion() == null ||
                controlFileStore.getUuid() == null) {
            return true;
        }

        if (!String.valueOf(4).equals(controlFileStore.getVersion())) {
            return true;
        }

        return false;
    }

    private static void deleteAll(WorkingCopyControl controlFileStore) throws IOException {
        // Deletes the direct entries, then the directory; File.delete returns false for a
        // non-empty subdirectory, which surfaces as an IOException.
        final File controlDirectory = controlFileStore.getControlDirectory();
        File[] controlFiles = controlDirectory.listFiles();
        // listFiles returns null when the directory is absent or unreadable, and then nothing is
        // deleted.
        if (controlFiles == null) {
            return;
        }

        for (final File controlFile : controlFiles) {
            if (!controlFile.delete()) {
                throw new IOException("Could not delete " + controlFile + ".");
            }
        }

        if (!controlDirectory.delete()) {
            throw new IOException("Could not delete " + controlDirectory + ".");
        }
    }
}
