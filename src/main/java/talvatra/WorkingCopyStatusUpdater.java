/*
 * Applies batches of collected Subversion statuses to a tree of StatusTreeNode directories and
 * ChangeEntry2 files. perform sorts the collectors, finds each one's root node and walks it with
 * updateNode, which rewrites status, revision, lock and property fields and reuses or adds
 * children by path. A visited set shared across the batch lets later collectors keep flags set by
 * earlier ones. cleanUp, run after perform, uses the lock list perform built: it asks the user
 * before running Subversion cleanup and rescans from the repository root.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Rebuilds StatusTreeNode nodes from collected statuses, keeping only repository-only children from
 * before. Also records locked nodes for cleanUp.
 */
public final class WorkingCopyStatusUpdater implements BatchOperation {
    private static final DateFormat timestampFormat = createTimestampFormat();
    private static final MessageLog log = LogProvider.getLogger("talvatra.file.localtree");
    private final boolean recursive;
    /**
     * Directories whose status reported a lock during the last perform. perform clears it first,
     * so cleanUp sees only the most recent batch.
     */
    private final Set lockedNodes;

    public WorkingCopyStatusUpdater(boolean recursive) {
        this.recursive = recursive;
        this.lockedNodes = new HashSet();
    }

    /**
     * Reports the recursive flag, which also decides whether updateFile reads file properties.
     */
    public final boolean isReady() {
        return recursive;
    }

    public final boolean isDone() {
        return false;
    }

    public final void perform(Collection items, StatusTreeNode root) throws SVNException {
        this.lockedNodes.clear();
        List list;
        // Collectors run in EntryComparator6 order with one visited set for all of them, so a node
        // reached twice keeps the copied and switched flags already set on it.
        Collections.sort(list = new ArrayList(items), new EntryComparator6());
        HashSet visited = new HashSet();
        for (StatusCollector2 collector : (List<StatusCollector2>) list) {
            StatusTreeNode node;
            // A collector whose root has no node in the tree is skipped.
            if ((node = NodeUtils.findMatchingNode(root, collector.root)) == null) {
                continue;
            }
            updateNode(collector, node, visited);
        }
    }

    public final void cleanUp(WorkingCopyRoot resolver, ClientFactory factory, StatusScanner scanner, 
                              ProgressListener2 progress, StatusSink sink) throws SVNException {
        // With nothing locked there is no prompt at all.
        if (this.lockedNodes.isEmpty()) {
            return;
        }
        boolean confirmed;
        // If the user declines, the locks stay and no rescan happens.
        if (!(confirmed = sink.matchRecord("Parts of the working copy are locked. Do you want to clean up\nAdministrative directories?", "Clean Up", "Clean Up", false))) {
            return;
        }
        SVNWCClient client = factory.createWCClient(null);
        // Collecting roots in a set means several locked nodes under one root trigger a single
        // cleanup.
        Set toClean = new UniqueElementList();
        for (StatusTreeNode node : (Set<StatusTreeNode>) this.lockedNodes) {
            StatusTreeNode current;
            StatusTreeNode root;
            // Each locked node must resolve to a root; a null root fails the assertion.
            Assertions2.notNull(root = NodeUtils.findRoot(current = node));
            toClean.add(root);
        }
        for (StatusTreeNode node : (Set<StatusTreeNode>) toClean) {
            File file = resolver.toFile(node.path);
            log.debug(new StringBuffer().append("Cleaning up ").append(file).toString());
            progress.setMessage(new StringBuffer().append("Cleaning up ").append(PathUtils.toPathString(node.path2)).toString());
            // Cleanup runs on each root's local file, after the progress message shows its
            // repository path.
            client.doCleanup(file);
        }
        // After cleanup the whole tree is rescanned by marking the root path as added in a fresh
        // change set, with progress discarded.
        PendingChangeSet changes;
        (changes = new PendingChangeSet()).markAdded(RepoPath.ROOT);
        scanner.scan(changes, new NullProgress(), null, false);
    }

    private void updateNode(StatusCollector2 collector, StatusTreeNode node, Set visited) throws SVNException {
        // With no status for this directory, the node is detached from its parent unless already
        // marked missing. Its contents are then pruned to the remote-only children.
        if (!updateStatus(node, collector, visited)) {
            if (node.status != FileStatus.missing && ((CommandTarget) node).node != null) {
                ((CommandTarget) node).node.removeChild(node);
            }
            collectKeptChildren(node);
            return;
        }
        // Children are indexed before pruning, so removed nodes can still be found by path, reused
        // and re-added, keeping their identity.
        Map childrenByPath = indexChildren(node);
        Set kept = collectKeptChildren(node);
        for (RepositoryPath child : (Set<RepositoryPath>) collector.getChildrenOf(node.path2)) {
            CommandTarget item = (CommandTarget) childrenByPath.get(child);
            // A path whose isRoot is false is treated as a file leaf; otherwise it is cast to
            // RepoPath and handled as a sub-directory.
            if (!child.isRoot()) {
                NodeLocator leaf = (NodeLocator) child;
                ChangeEntry2 entry = (item instanceof ChangeEntry2) ? (ChangeEntry2) item : new ChangeEntry2(node, leaf);
                updateFile(entry, collector);
                // Kept repository-only entries are still attached, so adding them again is
                // skipped.
                if (!kept.contains(entry)) {
                    node.addEntry(entry);
                }
                continue;
            }
            RepoPath dir = (RepoPath) child;
            StatusTreeNode sub = (item instanceof StatusTreeNode) ? (StatusTreeNode) item : StatusTreeNode.create(node, dir);
            // The result is ignored: the sub-directory is attached even when the collector has no
            // status for it.
            updateStatus(sub, collector, visited);
            if (!kept.contains(sub)) {
                node.addChild(sub);
            }
            // Ignored directories are not descended into, and their non-remote contents are
            // pruned.
            if (sub.status == FileStatus.ignored) {
                collectKeptChildren(sub);
                continue;
            }
            // Without externalsAllowed the walk stops one level below this directory; the children
            // added here are not visited further.
            if (collector.externalsAllowed) {
                updateNode(collector, sub, visited);
            }
        }
    }

    private boolean updateStatus(StatusTreeNode node, StatusCollector2 collector, Set visited) throws SVNException {
        RepoPath path = node.path2;
        SVNStatus status;
        if ((status = collector.getStatus((RepositoryPath) path)) == null) {
            return false;
        }
        SVNURL url;
        RepositoryLocation2 location;
        // A status with no URL for a node already updated in this batch leaves the node's fields
        // untouched, yet still counts as success.
        if ((location = (url = status.getURL()) != null ? RepositoryLocation2.fromUrl(url) : null) == null && visited.contains(node)) {
            return true;
        }
        FileStatus fileStatus = resolveState(node, status, collector.isMarked(path));
        // A new node outside this collector's root is left with a null status and no fields set.
        // It must still be empty, which the assertions check.
        if (needsRefresh(collector, node, fileStatus)) {
            node.status = null;
            Assertions2.isTrue(node.getChildren().isEmpty());
            Assertions2.isTrue(node.getItems().isEmpty());
            return true;
        }
        String copyFromUrl = status.getCopyFromURL();
        // The copy source revision is kept only when present, boxed.
        Long copyFromRevision = status.getCopyFromRevision() != null ? new Long(status.getCopyFromRevision().getNumber()) : null;
        if (status.isLocked()) {
            this.lockedNodes.add(node);
        }
        boolean copied;
        // switchedNow is true if the node was already marked copied in this batch or the status
        // says switched. external combines an earlier switched flag with an external contents
        // status. setInfo receives them in that order.
        boolean switchedNow = (copied = visited.contains(node) && node.copied) | status.isSwitched();
        boolean wasSwitched;
        boolean external = (wasSwitched = visited.contains(node) && node.switched) | (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL);
        node.status = fileStatus;
        node.setInfo(location, external, switchedNow);
        applyRevisionInfo(node, status, copyFromUrl, copyFromRevision);
        applyEntryProperties(node, status);
        // Marking the node visited only after every field is set is what lets a repeat visit reuse
        // those flags.
        visited.add(node);
        return true;
    }

    /**
     * Only nodes without a status yet qualify. A new sub-directory below a non-external
     * collector's root returns true for any status except ignored or missing, which return false.
     */
    private static boolean needsRefresh(StatusCollector2 collector, StatusTreeNode node, FileStatus fileStatus) {
        if (node.status != null) {
            return false;
        }
        if (!collector.externalsAllowed && !collector.root.equals(node.path2)) {
            if (fileStatus != FileStatus.ignored && fileStatus != FileStatus.missing) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void updateFile(ChangeEntry2 entry, StatusCollector2 collector) throws SVNException {
        SVNStatus status;
        Assertions2.notNull(status = collector.getStatus(entry.locator));
        LockStatus lockState = lockStateOf(status, false);
        // The new local lock state replaces the entry's lock status only from NONE, OWN, BROKEN or
        // STOLEN; any other lock status is left as is.
        if (entry.getLockStatus() == LockStatus.NONE || entry.getLockStatus() == LockStatus.OWN || entry.getLockStatus() == LockStatus.BROKEN || entry.getLockStatus() == LockStatus.STOLEN) {
            entry.lockStatus = lockState;
        }
        String copyFromUrl = status.getCopyFromURL();
        Long copyFromRevision = status.getCopyFromRevision() != null ? new Long(status.getCopyFromRevision().getNumber()) : null;
        ChangeEntry2 target;
        StatusKind kind;
        // Files inside an ignored directory are forced to IGNORED whatever their own status says.
        if (((CommandTarget) entry).node.status == FileStatus.ignored) {
            target = entry;
            kind = StatusKind.IGNORED;
        } else {
            target = entry;
            kind = StatusKind.fromStatus(status);
        }
        target.kind = kind;
        applyRevisionInfo(entry, status, copyFromUrl, copyFromRevision);
        Map map = applyEntryProperties(entry, status);
        // The text time comes from entry properties only; with none it is null.
        entry.textTime = map != null ? parseTimestamp((String) map.get("svn:entry:text-time")) : null;
        File file = status.getFile();
        // Local modification time, or null when the path isn't a regular file, e.g. a deleted file
        // or a directory.
        entry.fileTime = file.isFile() ? new Date(file.lastModified()) : null;
        // Properties are read only in recursive mode and only for kinds whose important flag is
        // set; otherwise earlier options are cleared.
        if (recursive && entry.kind.important) {
            OptionsHolder holder = new OptionsHolder();
            holder.target = MimeProperty.fromValue(collector.getPropertyValue(entry.locator, "svn:mime-type"));
            holder.source = LineEnding2.fromString(collector.getPropertyValue(entry.locator, "svn:eol-style"));
            holder.options = SvnKeywords.parseKeywords(collector.getPropertyValue(entry.locator, "svn:keywords"));
            holder.recursive = collector.getPropertyValue(entry.locator, "svn:needs-lock") != null;
            holder.force = collector.getPropertyValue(entry.locator, "svn:executable") != null;
            entry.options = holder;
        } else {
            entry.options = null;
        }
    }

    /**
     * With remote false only the local lock counts: OWN if present, else NONE. With remote true,
     * no remote lock gives BROKEN if a local lock exists, else NONE. A remote lock alone belongs
     * to another owner, matching IDs give OWN and different IDs give STOLEN.
     */
    private static LockStatus lockStateOf(SVNStatus status, boolean remote) {
        SVNLock localLock = status.getLocalLock();
        if (!remote) {
            if (localLock != null) {
                return LockStatus.OWN;
            }
            return LockStatus.NONE;
        } else {
            SVNLock remoteLock;
            if ((remoteLock = status.getRemoteLock()) == null) {
                if (localLock != null) {
                    return LockStatus.BROKEN;
                }
                return LockStatus.NONE;
            } else if (localLock == null) {
                return LockStatus.forOtherOwner(remoteLock.getOwner());
            } else if (remoteLock.getID().equals(localLock.getID())) {
                return LockStatus.OWN;
            }
            return LockStatus.STOLEN;
        }
    }

    /**
     * Removes every sub-directory whose status isn't remote and every file entry whose kind isn't
     * REPOSITORY_ONLY, and returns the survivors. Iterating over copies allows removal inside the
     * loop.
     */
    private static Set collectKeptChildren(StatusTreeNode node) {
        Set kept = new HashSet();
        for (Iterator iterator = new ArrayList(node.getItems()).iterator(); iterator.hasNext();) {
            StatusTreeNode child = (StatusTreeNode) iterator.next();
            StatusTreeNode sameChild;
            if ((sameChild = child).status != FileStatus.remote) {
                node.removeChild(sameChild);
            } else {
                kept.add(sameChild);
            }
        }
        for (Iterator iterator1 = new ArrayList(node.getChildren()).iterator(); iterator1.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) iterator1.next();
            ChangeEntry2 sameEntry;
            if ((sameEntry = entry).kind != StatusKind.REPOSITORY_ONLY) {
                node.removeEntry(sameEntry);
            } else {
                kept.add(sameEntry);
            }
        }
        return kept;
    }

    /**
     * Maps sub-directories by path2 and file entries by locator, so one lookup by a collector
     * child path finds either kind.
     */
    private static Map indexChildren(StatusTreeNode node) {
        Map map = new HashMap();
        for (StatusTreeNode child : (List<StatusTreeNode>) node.getItems()) {
            map.put(child.path2, child);
        }
        for (ChangeEntry2 entry : (List<ChangeEntry2>) node.getChildren()) {
            map.put(entry.locator, entry);
        }
        return map;
    }

    private static Map applyEntryProperties(CommandTarget item, SVNStatus status) throws SVNException {
        // exists and locked are set even without entry properties; in that case author and dates
        // keep their earlier values.
        item.exists = status.getFile().exists();
        item.locked = status.isLocked();
        Map entryProperties;
        if ((entryProperties = status.getEntryProperties()) == null) {
            return null;
        }
        item.label = (String) entryProperties.get("svn:entry:last-author");
        item.date = parseTimestamp((String) entryProperties.get("svn:entry:committed-date"));
        item.updateDate = parseTimestamp((String) entryProperties.get("svn:entry:prop-time"));
        return entryProperties;
    }

    private static void applyRevisionInfo(CommandTarget item, SVNStatus status, String copyFromUrl, Long copyFromRevision) {
        // A copied item gets no working revision, only its committed revision and copy source.
        // Missing or -1 revisions become null.
        item.setRevisionInfo(status.isCopied() ? null : toRevisionNumber(status.getRevision()), 
                toRevisionNumber(status.getCommittedRevision()), copyFromUrl, copyFromRevision);
    }

    private static FileStatus resolveState(StatusTreeNode node, SVNStatus status, boolean nested) {
        if (((CommandTarget) node).node != null) {
            if (((CommandTarget) node).node.status == FileStatus.ignored) {
                return FileStatus.ignored;
            }
            if (nested) {
                return FileStatus.nestedRoot;
            }
        }
        if (status == null) {
            return FileStatus.obstructed;
        }
        return FileStatus.fromStatus(status);
    }

    /**
     * Entry timestamps are read as GMT wall-clock seconds.
     */
    private static DateFormat createTimestampFormat() {
        SimpleDateFormat format;
        (format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static Date parseTimestamp(String s) throws SVNException {
        if (s == null) {
            return null;
        }
        String spaced;
        // The T separator becomes a space and everything from the first dot on is dropped, so the
        // value must contain a dot or substring throws StringIndexOutOfBoundsException.
        int index = (spaced = s.replace('T', ' ')).indexOf('.');
        String withoutFraction = spaced.substring(0, index);
        try {
            Date parsed;
            // SimpleDateFormat is not thread-safe, so parsing with the shared instance is
            // synchronized.
            synchronized (timestampFormat) {
                parsed = timestampFormat.parse(withoutFraction);
            }
            return parsed;
        } catch (ParseException e) {
            throw new RepositoryOperationException(e);
        }
    }

    private static Long toRevisionNumber(SVNRevision revision) {
        // -1 is SVNRevision's number for a revision without a number, mapped to null like a
        // missing revision.
        if (revision != null && revision.getNumber() != -1L) {
            return new Long(revision.getNumber());
        }
        return null;
    }
}
