/*
 * Collects SVNKit status and property callbacks from a working copy scan and indexes them by path.
 * handleStatus keeps one status and node per path under the root, handleProperty files property
 * data by path, and both send the directory being scanned to a text sink. After the scan, callers
 * read the nodes, statuses, unversioned directories, children of a directory and property values,
 * and can mark directories.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class StatusCollector2 implements ISVNStatusHandler, ISVNPropertyHandler {
    private static final MessageLog logger = LogProvider.getLogger("talvatra.file.scannermap");

    public final RepoPath root;
    public final boolean externalsAllowed;

    private final ChangeCollector externalMap;
    /**
     * Keyed by each node's path value; nodesByPath uses the same key and is filled alongside, so
     * both maps hold the same paths.
     */
    private final Map statusByNode;
    private final Map nodesByPath;
    private final Set markedNodes;
    private final TextSink progressSink;
    private final WorkingCopyRoot nodeFactory;

    /**
     * Directory-to-children index built by the first getChildrenOf call and set back to null by
     * each status callback, so it is rebuilt once new nodes arrive.
     */
    private ChangeCollector parentIndex;
    private RepoPath currentScanRoot;

    public StatusCollector2(final RepoPath path, final boolean onlyWorkingDir, final TextSink scanFeedback, final WorkingCopyRoot fileProvider) {
        Assertions2.notNull(path);
        Assertions2.notNull(scanFeedback);

        root = path;
        externalsAllowed = onlyWorkingDir;
        progressSink = scanFeedback;
        nodeFactory = fileProvider;

        externalMap = new ChangeCollector();
        statusByNode = new HashMap();
        nodesByPath = new HashMap();
        markedNodes = new HashSet();
    }

    public final void handleStatus(final SVNStatus status) {
        RepositoryPath repoPath;
        // For an external, a RepoPath is rebuilt from the resolved node's path, so the entry is
        // kept as a RepoPath whatever node type getPath returned.
        if (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
            repoPath = RepoPath.fromPath(nodeFactory.getPath(status.getFile(), status.getKind()).path);
        } else {
            repoPath = nodeFactory.getPath(status.getFile(), status.getKind());
        }

        // Skips entries outside the scan root: a path that reports isRoot is checked with
        // relativize, any other node with relativeTo, and a null result drops the entry with a
        // trace message.
        if (repoPath.isRoot()) {
            if (((RepoPath) repoPath).relativize(root) == null) {
                logger.trace("Ignoring " + repoPath);
                return;
            }
        } else {
            if (((NodeLocator) repoPath).relativeTo(root) == null) {
                logger.trace("Ignoring " + repoPath);
                return;
            }
        }

        if (logger.isTraceEnabled()) {
            logger.trace(repoPath + " " + status.getRevision() + " " + status.getContentsStatus() + " " + status.getKind());
        }

        parentIndex = null;

        SVNStatus previousStatus = (SVNStatus) statusByNode.get(repoPath.path);
        // The first status for a path is always stored; a later one replaces it only when its kind
        // is neither NONE nor UNKNOWN. E.g. a DIR status followed by an UNKNOWN one for the same
        // path keeps the DIR status.
        if (previousStatus == null || (status.getKind() != SVNNodeKind.NONE && status.getKind() != SVNNodeKind.UNKNOWN)) {
            statusByNode.put(repoPath.path, status);
            nodesByPath.put(repoPath.path, repoPath);
            // A replaced external status passes its external mark on, so a later, more specific
            // status keeps that flag.
            if (previousStatus != null && previousStatus.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
                status.markExternal();
            }
        }

        reportScanning(repoPath.isRoot() ? (RepoPath) repoPath : repoPath.getParent());
    }

    public final void handleProperty(final File file, final SVNPropertyData svnPropertyData) {
        RepositoryPath repoPath; 
        // The file is resolved with kind UNKNOWN because this callback gives no kind; the data is
        // added to externalMap under that path.
        externalMap.add(repoPath = nodeFactory.getPath(file, SVNNodeKind.UNKNOWN), svnPropertyData);
        reportScanning(repoPath.isRoot() ? (RepoPath) repoPath : repoPath.getParent());
    }

    /**
     * URL and revision property callbacks are ignored; only working copy file properties are
     * collected.
     */
    public final void handleProperty(final SVNURL url, final SVNPropertyData svnPropertyData) {
    }

    public final void handleProperty(final long revision, final SVNPropertyData svnPropertyData) {
    }

    /**
     * Read-only view backed by the live map, so later status callbacks show through it.
     */
    public final Collection getCollectedNodes() {
        return Collections.unmodifiableCollection(nodesByPath.values());
    }

    /**
     * Keeps unversioned statuses whose file, resolved with kind DIR, gives a root path; a new set
     * is built on each call.
     */
    public final Set getUnversionedDirs() {
        Set result = new HashSet();

        for (Object item : statusByNode.values()) {
            SVNStatus status = (SVNStatus) item;
            if (status.getContentsStatus() != SVNStatusType.STATUS_UNVERSIONED) {
                continue;
            }
            RepositoryPath path = nodeFactory.getPath(status.getFile(), SVNNodeKind.DIR);
            if (!path.isRoot()) {
                continue;
            }

            result.add((RepoPath) path);
        }

        return result;
    }

    /**
     * Nodes with no parent are left out of the index, so they never appear as anyone's child.
     */
    public final Set getChildrenOf(final RepoPath dir) {
        if (parentIndex == null) {
            parentIndex = new ChangeCollector();
            Collection nodes = getCollectedNodes();
            for (Object item : nodes) {
                RepositoryPath node = (RepositoryPath) item;
                RepoPath parent = node.getParent();
                if (parent != null) {
                    parentIndex.add(parent, node);
                }
            }
        }

        return parentIndex.get(dir);
    }

    /**
     * Returns the first property with the given name in the set's iteration order, converted to a
     * string, or null when none matches.
     */
    public final String getPropertyValue(final RepositoryPath path, final String propertyName) {
        Set properties = externalMap.get(path);
        Iterator i = properties.iterator();
        while (i.hasNext()) {
            SVNPropertyData prop = (SVNPropertyData) i.next();
            if (prop.getName().equals(propertyName)) {
                return SVNPropertyValue.getPropertyAsString(prop.getValue());
            }
        }
        return null;
    }

    public final SVNStatus getStatus(final RepositoryPath repositoryPath) {
        if (repositoryPath == null)
            return null;
        return (SVNStatus) statusByNode.get(repositoryPath.path);
    }

    public final boolean isMarked(final RepoPath dir) {
        return markedNodes.contains(dir);
    }

    /**
     * Marks are kept only for callers; the scan callbacks neither set nor check them.
     */
    public final void mark(final RepoPath dir) {
        markedNodes.add(dir);
    }

    private void reportScanning(final RepoPath currentPath) {
        Assertions2.notNull(currentPath);

        // Compared by reference, so a run of entries in one directory produces a single message
        // while an equal but distinct RepoPath object produces another.
        if (currentPath == currentScanRoot) {
            return;
        }
        currentScanRoot = currentPath;

        String filterName = PathUtils.toPathString(currentPath);
        StringBuffer message = new StringBuffer("Scanning ").append(filterName);
        progressSink.accept(UiStrings.appendSpacedEllipsis(message.toString()));
    }
}
