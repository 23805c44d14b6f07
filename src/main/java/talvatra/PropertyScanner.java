/*
 * Reads Subversion properties into a status collector through SVNWCClient.doGetProperty, using the
 * collector as the property handler. Nothing is read until the batch settings report ready. When
 * the collector allows externals, the given path is read recursively, and then each collected node
 * whose contents status marks it as an external is read recursively as well. Otherwise each
 * collected node is read on its own without recursion. Paths that have no status, or whose status
 * is ignored, none, unversioned or obstructed, are skipped.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class PropertyScanner {

    private final BatchOperation settings;
    private final WorkingCopyRoot urlResolver;
    private final SVNWCClient wcClient;

    private static final MessageLog LOG = LogProvider.getLogger("talvatra.file.scanner.properties");

    public PropertyScanner(BatchOperation settings, WorkingCopyRoot scanner, SVNWCClient wcClient) {
        this.settings = settings;
        this.urlResolver = scanner;
        this.wcClient = wcClient;
    }

    public void scanProperties(RepoPath path, StatusCollector2 collector) throws SVNException {
        if (!settings.isReady()) {
            return;
        }

        if (collector.externalsAllowed) {
            Set modifiedExternals;

            scanProperty(path, collector, true);
            // Externals are picked from the collector's nodes after the root has been read. They
            // are read separately with their own recursive scan.
            modifiedExternals = externalsOf(collector);
            for (Iterator iterator = modifiedExternals.iterator(); iterator.hasNext();) {
                RepositoryPath external = (RepositoryPath) iterator.next();
                scanProperty(external, collector, true);
            }
        } else {
            for (RepositoryPath ellipsisStatus : (Collection<RepositoryPath>) collector.getCollectedNodes()) {
                scanProperty(ellipsisStatus, collector, false);
            }
        }
    }

    private void scanProperty(RepositoryPath path, StatusCollector2 collector, boolean recursive) throws SVNException {
        if (isVersioned(path, collector)) {
            LOG.trace(new StringBuffer().append("Scanning properties ").append((recursive ? "recursively" : "")).append(" of ").append(path).toString());
            // The collector receives every property found. Both revision slots are left unset
            // (null peg, UNDEFINED revision), and recursion follows the flag.
            wcClient.doGetProperty(urlResolver.toFile(path), null, null, SVNRevision.UNDEFINED, recursive, collector);
        }
    }

    private static Set externalsOf(StatusCollector2 collector) {
        Set externals = new HashSet();

        for (RepositoryPath entry : (Collection<RepositoryPath>) collector.getCollectedNodes()) {
            SVNStatus stats = collector.getStatus(entry);
            // Only the contents status is checked; property status plays no part in spotting an
            // external.
            if (stats.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
                externals.add(entry);
            }
        }

        return externals;
    }

    private static boolean isVersioned(RepositoryPath path, StatusCollector2 collector) {
        SVNStatus status = collector.getStatus(path);
        // A path the collector holds no status for counts as not versioned.
        if (status == null) {
            return false;
        }
        SVNStatusType statusType = status.getContentsStatus();
        return (statusType != SVNStatusType.STATUS_IGNORED)
                && (statusType != SVNStatusType.STATUS_NONE)
                && (statusType != SVNStatusType.STATUS_UNVERSIONED)
                && (statusType != SVNStatusType.STATUS_OBSTRUCTED);
    }
}
