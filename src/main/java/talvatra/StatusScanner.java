/*
 * Computes Subversion working-copy status for a set of pending changes and merges it into a
 * StatusTreeNode tree. scan copies the changes, lets the shared RefreshWatcher adjust them and may
 * narrow them against the previous tree. scanEntries then runs scanEntry on each path not already
 * covered, followed by externals and properties. For a new tree it also scans paths reported now
 * that the old tree lacked. The collectors go to the BatchOperation, which fills the tree before
 * its statuses are resolved and stored back in the FileStatusInfo.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class StatusScanner {
    private static final MessageLog LOG = LogProvider.getLogger("talvatra.file.scanner");

    /**
     * The watcher is shared by the whole process and set at most once through setListener; while
     * it is null, scanning runs without watcher calls.
     */
    private static RefreshWatcher listener;

    public static void setListener(RefreshWatcher listener) {
        // A second call fails this assertion, even with the same watcher.
        Assertions2.isTrue(StatusScanner.listener == null);

        StatusScanner.listener = listener;
    }

    public static FileStatus getStatus(WorkingCopyRoot pathResolver, ClientFactory clientManager, RepoPath path) throws SVNException {
        SVNStatus status = SvnStatusUtil.getStatus(pathResolver, clientManager, path);
        // A path with no status is reported as obstructed instead of as null.
        if (status == null)
            return FileStatus.obstructed;

        return FileStatus.fromStatus(status);
    }

    public static LockStatus toLockState(SVNStatus status, boolean showRemote) {
        SVNLock localLock = status.getLocalLock();
        // Without remote data only the local lock counts: OWN when present, NONE otherwise.
        if (!showRemote) {
            if (localLock != null)
                return LockStatus.OWN;

            return LockStatus.NONE;
        }

        // With remote data: a local lock with no remote lock is BROKEN, and a remote lock alone
        // belongs to another owner. When both exist, the same ID is OWN and differing IDs are
        // STOLEN.
        SVNLock remoteLock = status.getRemoteLock();
        if (remoteLock == null) {
            if (localLock != null)
                return LockStatus.BROKEN;

            return LockStatus.NONE;
        }

        if (localLock == null)
            return LockStatus.forOtherOwner(remoteLock.getOwner());

        if (remoteLock.getID().equals(localLock.getID()))
            return LockStatus.OWN;

        return LockStatus.STOLEN;
    }

    public static boolean collectTree(Set partiallyChanged, Set fullyChanged, StatusTreeNode node) {
        // Nodes with no status, or that are ignored or missing, count as not fully changed and go
        // into neither set.
        if (node.status == null || node.status == FileStatus.ignored || node.status == FileStatus.missing)
            return false;

        boolean fullyChangedNode = true;

        for (Iterator it = node.getItems().iterator(); it.hasNext();) {
            StatusTreeNode entry = (StatusTreeNode) it.next();

            // The &= still evaluates the recursive call after a false, so every child subtree is
            // classified. For example, a directory holding a modified file and a missing file goes
            // to partiallyChanged, while the file goes to fullyChanged.
            fullyChangedNode &= collectTree(partiallyChanged, fullyChanged, entry);
        }

        if (fullyChangedNode)
            fullyChanged.add(node.path2);
        else
            partiallyChanged.add(node.path2);
        return fullyChangedNode;
    }

    /**
     * Decides on remote checking through isDone, receives the collectors, and reports readiness
     * when the request is updated.
     */
    private final BatchOperation filter;
    private final ClientFactory clientManager;
    private final WorkingCopyRoot pathResolver;
    private final FileStatusInfo scanRequest;
    private final boolean scanUnversionedDirectories;

    public StatusScanner(FileStatusInfo scanRequest, WorkingCopyRoot pathResolver, ClientFactory clientManager, BatchOperation filter) {
        Assertions2.notNull(scanRequest);
        Assertions2.notNull(pathResolver);
        Assertions2.notNull(clientManager);

        this.scanRequest = scanRequest;
        this.pathResolver = pathResolver;
        this.clientManager = clientManager;
        this.filter = filter;
        // Boolean.getBoolean is true only when the system property holds "true", so unversioned
        // directories are walked unless it is set that way.
        this.scanUnversionedDirectories = !Boolean.getBoolean("talvatra.dont-scan-unversioned-directories");
    }

    public final void scan(PendingChangeSet changes, ProgressListener2 progress, CancelToken cancelToken, boolean simpleScan) throws SVNException {
        StatusTreeNode tree;
        boolean isNew;
        // An existing tree is rescanned, and isNew holds when its request is not marked changed.
        // Without a tree, a new root is built and isNew stays false.
        if (scanRequest.node != null) {
            tree = scanRequest.node;
            isNew = !scanRequest.changed;
        }
        else {
            tree = StatusTreeNode.create(null, RepoPath.ROOT);
            isNew = false;
        }

        PendingChangeSet filtered = new PendingChangeSet();
        // The watcher and filtering work on this new set, not on the caller's changes object.
        filtered.mergeFrom(changes);

        if (listener != null) {
            listener.collectCancelled(scanRequest, filtered);
        }

        if (simpleScan) {
            // A simple scan narrows the entries to paths that the previous tree records as
            // changed.
            filtered = filterByChangeSet(filtered, scanRequest);
        }

        if (filtered.isEmpty()) {
            // With nothing to scan, progress completes and neither the tree nor the request is
            // touched.
            progress.setProgress(1.0);
        }
        else {
            progress.setProgress(Double.NaN);
            List statusCollectors = scanEntries(filtered, scanUnversionedDirectories, progress, cancelToken);

            // For a new tree, paths reported now but absent from the previous tree are scanned
            // too, unless the BatchOperation reports done. These scans have no remote check and
            // use a handler not registered with cancelToken.
            if (isNew && !filter.isDone()) {
                Set unscannedNodes = collectNodes(scanRequest.node, new HashSet());
                statusCollectors.addAll(scanUnknownDirectories(statusCollectors, progress, clientManager.createStatusClient(new CancellableEventHandler(new NullProgress())), unscannedNodes, false, scanUnversionedDirectories, pathResolver, clientManager));
            }

            // Order matters: the tree is filled from the collectors, its statuses are resolved,
            // and only then is it handed to the request with the filter's readiness.
            filter.perform(statusCollectors, tree);

            tree.resolveStatus(new NullProgress());

            scanRequest.update(tree, filter.isReady());
        }
    }

    private List scanEntries(PendingChangeSet changes, boolean scanUnversionedDirectories, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
        CancellableEventHandler handler = new CancellableEventHandler(new NullProgress());
        // One handler serves both clients, so registering it once ties both to cancelToken.
        if (cancelToken != null)
            cancelToken.register(handler);

        SVNStatusClient statusClient = clientManager.createStatusClient(handler);
        SVNWCClient wcClient = clientManager.createWCClient(handler);

        PropertyScanner propertyScanner = new PropertyScanner(filter, pathResolver, wcClient);

        List results = new ArrayList();
        // Entries are handled in the set's sorted order. Skipping works only when the entry
        // covering a path was scanned earlier in that order.
        List entries = new ArrayList(changes.getSortedEntries());
        Map entryMap = new HashMap();
        Set scannedNodes = new HashSet();

        // This is read once, so every entry in this pass uses the same remote-check setting.
        boolean scanAllChildren = filter.isDone();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            RepositoryFlags entry = (RepositoryFlags) it.next();
            RepoPath path = entry.repository;
            if (isAlreadyKnown(path, entryMap, scannedNodes))
                continue;

            StatusCollector2 collector = scanEntry(entry, progress, statusClient, scanAllChildren, scanUnversionedDirectories, pathResolver, clientManager);
            // Statuses go into entryMap before the next entry is checked; that is how later
            // entries under an already scanned path get skipped.
            recordStatuses(collector, entryMap);

            scanExternals(collector, path, statusClient, pathResolver);

            propertyScanner.scanProperties(path, collector);

            results.add(collector);
            scannedNodes.add(path);
            if (listener != null) {
                listener.cancelPath(scanRequest, path, entry.modified);
            }
        }
        return results;
    }

    private static StatusCollector2 scanEntry(RepositoryFlags entry, ProgressListener2 progress, SVNStatusClient statusClient, boolean scanAllChildren, boolean scanUnversionedDirectories, WorkingCopyRoot pathResolver, ClientFactory clientManager) throws SVNException {
        RepoPath path = entry.repository;
        // The entry's added flag decides recursion: INFINITY depth when set, IMMEDIATES otherwise.
        boolean isRecursive = entry.added;

        StatusCollector2 statusCollector = new StatusCollector2(path, isRecursive, progress, pathResolver);
        // isChecked is the remote flag of doStatus. An implicit parent is checked too: the files
        // it reports are then known and not scanned again, and each one's lock is read.
        boolean isChecked = scanAllChildren;
        LOG.trace("Scanning " + path + " " + isRecursive + " " + isChecked);

        // A path handled as unversioned or as a nested root gets no doStatus call.
        if (scanIfUnversioned(pathResolver, clientManager, path, statusCollector, isRecursive, scanUnversionedDirectories, statusClient)) {
            return statusCollector;
        }

        long start = System.currentTimeMillis();
        // Reports all entries, including ignored ones, and collects parent externals. A
        // non-recursive scan also reports the subdirectories, as the node's children.
        statusClient.doStatus(pathResolver.toFile(path), SVNRevision.HEAD, isRecursive ? SVNDepth.INFINITY : SVNDepth.IMMEDIATES,
            isChecked, true, true, true, statusCollector, null);
        LOG.trace("  Core scanning took " + ((System.currentTimeMillis() - start) / 1000.0D) + " seconds.");

        // Unversioned directories that doStatus reported are then walked with the same recursion
        // setting.
        scanChildren(statusCollector, isRecursive, scanUnversionedDirectories, statusClient, pathResolver, clientManager);

        return statusCollector;
    }

    private static List scanUnknownDirectories(List collectors, ProgressListener2 progress, SVNStatusClient statusClient, Set nodesAlreadyScanned, boolean isChecked, boolean scanUnversionedDirectories, WorkingCopyRoot pathResolver, ClientFactory clientManager) throws SVNException {
        Set unversionedDirs = new HashSet();

        for (Iterator iterator = collectors.iterator(); iterator.hasNext();) {
            StatusCollector2 collector = (StatusCollector2) iterator.next();

            // A collector with externalsAllowed has its root marked as scanned, and none of its
            // nodes become candidates.
            if (collector.externalsAllowed) {
                nodesAlreadyScanned.add(collector.root);
                continue;
            }

            Collection collectedNodes = collector.getCollectedNodes();

            for (Iterator it = collectedNodes.iterator(); it.hasNext();) {
                RepositoryPath entry = (RepositoryPath) it.next();
                if (!(entry instanceof RepoPath))
                    continue;

                SVNStatus status = collector.getStatus(entry);
                // Ignored paths are left out, as are paths already in nodesAlreadyScanned. That
                // set starts as the previous tree's paths and is the caller's set, which this
                // method adds to.
                if (status != null && status.getContentsStatus() == SVNStatusType.STATUS_IGNORED)
                    continue;

                RepoPath repositoryPath = (RepoPath) entry;
                if (!nodesAlreadyScanned.contains(repositoryPath))
                    unversionedDirs.add(repositoryPath);
            }
        }

        List results = new ArrayList();

        List sortedDirs = new ArrayList(unversionedDirs);
        // Candidates are visited in EntryComparator order, and each scan removes every candidate
        // it reported. For example, with /a and /a/b as candidates, scanning /a reports /a/b, so
        // /a/b is skipped when /a comes first.
        Collections.sort(sortedDirs, EntryComparator.withoutDirsFirst());

        for (Iterator iterator = sortedDirs.iterator(); iterator.hasNext();) {
            RepoPath path = (RepoPath) iterator.next();
            if (!unversionedDirs.contains(path))
                continue;

            if (!nodesAlreadyScanned.contains(path)) {
                unversionedDirs.remove(path);
                LOG.debug("Preparing for scanning unknown directory " + path);
                // Scanned recursively; the remote check follows isChecked.
                StatusCollector2 collector = scanEntry(new RepositoryFlags(path, true, true, true), progress, statusClient, isChecked, scanUnversionedDirectories, pathResolver, clientManager);
                results.add(collector);

                Collection collectedNodes = collector.getCollectedNodes();

                for (Iterator it = collectedNodes.iterator(); it.hasNext();) {
                    RepositoryPath entry = (RepositoryPath) it.next();
                    if (!(entry instanceof RepoPath))
                        continue;

                    unversionedDirs.remove((RepoPath) entry);
                }
            }
        }

        return results;
    }

    private static void scanChildren(StatusCollector2 collector, boolean isRecursive, boolean scanUnversionedDirectories, SVNStatusClient statusClient, WorkingCopyRoot pathResolver, ClientFactory clientManager) throws SVNException {
        Set unversionedDirs = collector.getUnversionedDirs();

        for (Iterator iterator = unversionedDirs.iterator(); iterator.hasNext();) {
            RepoPath unversionedDir = (RepoPath) iterator.next();

            // The result is ignored: each directory is either reported into the collector or left
            // as doStatus reported it.
            scanIfUnversioned(pathResolver, clientManager, unversionedDir, collector, isRecursive, scanUnversionedDirectories, statusClient);
        }
    }

    private static void scanExternals(StatusCollector2 collector, RepoPath repoPath, SVNStatusClient statusClient, WorkingCopyRoot pathResolver) throws SVNException {
        // The loop runs over a copy because the nested doStatus reports into the same collector
        // and can add nodes while iterating.
        for (Iterator iterator = new HashSet(collector.getCollectedNodes()).iterator(); iterator.hasNext();) {
            RepositoryPath entry = (RepositoryPath) iterator.next();

            if (!entry.isRoot())
                continue;

            if (entry.equals(repoPath))
                continue;

            SVNStatus status = collector.getStatus(entry);
            // An external whose kind is still NONE or UNKNOWN gets its own status call. With these
            // flags the call is non-recursive and local only, and it reports all entries except
            // ignored ones.
            if (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL && (status.getKind() == SVNNodeKind.NONE || status.getKind() == SVNNodeKind.UNKNOWN))
                statusClient.doStatus(pathResolver.toFile(entry), false, false, true, false, collector);
        }
    }

    private static boolean isAlreadyKnown(RepoPath repoPath, Map entryMap, Set scannedNodes) {
        // Decision order: the root is never known, and a path whose NodeLocator is a key in
        // entryMap is known. With no recorded status, a path is known only when its parent was
        // scanned as an entry. An ignored status counts as known, and any other recorded status
        // leaves the path to be scanned again.
        if (repoPath.isRoot2())
            return false;

        NodeLocator locator = NodeLocator.locate(((RepositoryPath) repoPath).path);
        if (entryMap.containsKey(locator))
            return true;

        SVNStatus status = (SVNStatus) entryMap.get(repoPath);
        if (status == null)
            return scannedNodes.contains(repoPath.getParent());

        if (status.getContentsStatus() == SVNStatusType.STATUS_IGNORED)
            return true;

        return false;
    }

    private static void recordStatuses(StatusCollector2 collector, Map entryMap) {
        Collection collectedNodes = collector.getCollectedNodes();

        for (Iterator iterator = collectedNodes.iterator(); iterator.hasNext();) {
            RepositoryPath path = (RepositoryPath) iterator.next();

            // Later collectors overwrite earlier statuses for the same path.
            entryMap.put(path, collector.getStatus(path));
        }
    }

    private static boolean scanIfUnversioned(WorkingCopyRoot pathResolver, ClientFactory clientManager, RepoPath repoPath, StatusCollector2 collector, boolean isRecursive, boolean scanUnversionedDirectories, SVNStatusClient statusClient) throws SVNException {
        if (SvnStatusUtil.isUnversioned(pathResolver, repoPath)) {
            // first try execute the status-client to succeed iff in obstructed directory
            try {
                SVNStatus status = statusClient.doStatus(pathResolver.toFile(repoPath), false);
                // An obstructed result returns false so the caller runs the full doStatus. A
                // failure here is swallowed, and the path is then handled as unversioned.
                if (status != null && status.getContentsStatus() == SVNStatusType.STATUS_OBSTRUCTED)
                    return false;
            }
            catch (SVNException e) {
                // ignore
            }

            if (LOG.isTraceEnabled()) {
                LOG.trace("Scanning unversioned entries within " + repoPath);
            }

            // The system property chooses between walking the unversioned contents, with the
            // caller's recursion, and reporting the path alone as one unversioned status.
            if (scanUnversionedDirectories)
                SvnStatusUtil.reportUnversioned(pathResolver, repoPath, collector, clientManager, isRecursive);
            else
                collector.handleStatus(SvnStatusUtil.createStatus(pathResolver.toFile(repoPath), SVNStatusType.STATUS_UNVERSIONED));
            // Returning true tells scanEntry to skip its own doStatus.
            return true;
        }
        else {
            FileStatus status = getStatus(pathResolver, clientManager, repoPath);
            // A path that isUnversioned rejects but whose status maps to unversioned is logged as
            // a nested root, reported as unversioned and marked in the collector. A null status
            // maps to obstructed, so it falls through to false.
            if (status == FileStatus.unversioned) {
                if (LOG.isTraceEnabled()) {
                    LOG.trace("Scanning nested root " + repoPath);
                }

                collector.handleStatus(SvnStatusUtil.createStatus(pathResolver.toFile(repoPath), SVNStatusType.STATUS_UNVERSIONED));
                collector.mark(repoPath);
                return true;
            }
        }

        return false;
    }

    private static PendingChangeSet filterByChangeSet(PendingChangeSet changes, FileStatusInfo scanRequest) {
        StatusTreeNode tree = scanRequest.node;
        // With no previous tree, or a request not marked changed, the input set is returned as it
        // is.
        if (tree == null || !scanRequest.changed)
            return changes;

        PendingChangeSet filteredChanges = new PendingChangeSet();

        Set partiallyChangedNodes = new HashSet();
        Set fullyChangedNodes = new HashSet();
        collectTree(partiallyChangedNodes, fullyChangedNodes, tree);

        for (Iterator iterator = changes.getSortedEntries().iterator(); iterator.hasNext();) {
            RepositoryFlags scheduledNode = (RepositoryFlags) iterator.next();

            RepoPath entry = scheduledNode.repository;

            // Paths in neither set are dropped, such as paths outside the previous tree or with a
            // null, ignored or missing status there.
            if (!partiallyChangedNodes.contains(entry) && !fullyChangedNodes.contains(entry)) {
                continue;
            }

            // Non-recursive entries become added when modified and touched otherwise.
            if (!scheduledNode.added) {
                if (scheduledNode.modified)
                    filteredChanges.markAdded(entry);
                else
                    filteredChanges.markTouched(entry);
                continue;
            }

            // A recursive entry whose whole subtree changed is kept as one modified entry.
            if (fullyChangedNodes.contains(entry)) {
                filteredChanges.markModified(entry);
                continue;
            }

            // A recursive, partially changed entry is replaced by its descendants: partially
            // changed ones are marked touched (scanned alone) and fully changed ones modified.
            Set partiallyUnder = findUnder(scheduledNode.repository, partiallyChangedNodes);

            // For example, for a recursive /a with /a/b partially changed and /a/c fully changed,
            // /a/b is marked touched and /a/c modified.
            for (Iterator iterator2 = partiallyUnder.iterator(); iterator2.hasNext();) {
                RepoPath scheduledChildNode = (RepoPath) iterator2.next();

                filteredChanges.markTouched(scheduledChildNode);
            }

            Set fullyUnder = findUnder(scheduledNode.repository, fullyChangedNodes);

            for (Iterator iterator3 = fullyUnder.iterator(); iterator3.hasNext();) {
                RepoPath scheduledChildNode = (RepoPath) iterator3.next();
                filteredChanges.markModified(scheduledChildNode);
            }
        }

        return filteredChanges;
    }

    private static Set findUnder(RepoPath under, Set listOfNodes) {
        Set result = new HashSet();

        for (Iterator iterator = listOfNodes.iterator(); iterator.hasNext();) {
            RepoPath candidate = (RepoPath) iterator.next();

            // Membership depends only on relativize, so each call walks the entire set.
            if (candidate.relativize(under) != null)
                result.add(candidate);
        }
        return result;
    }

    private static Set collectNodes(StatusTreeNode tree, Set nodes) {
        if (tree == null)
            return nodes;

        // An ignored node is left out together with its whole subtree. Unlike collectTree, this
        // keeps missing nodes and nodes without a status.
        if (tree.status == FileStatus.ignored)
            return nodes;

        nodes.add(tree.path2);

        for (Iterator iterator = tree.getItems().iterator(); iterator.hasNext();) {
            StatusTreeNode statusTreeNode = (StatusTreeNode) iterator.next();

            collectNodes(statusTreeNode, nodes);
        }

        return nodes;
    }
}
