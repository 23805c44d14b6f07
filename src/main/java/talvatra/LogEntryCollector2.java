/*
 * Log entry handler that builds a revision tree of copies into the layout's branches and tags
 * folders. The constructor indexes the existing tree under `range.entry` by URL in a
 * ChangeCollector. `handleLogEntry` skips revisions already covered by `range.revision`. For each
 * change directly below the branches URL it adds a FolderNode, and below the tags URL a FileNode,
 * under the target chosen by `findTarget`. When no target is found, `markEnd` records a deletion
 * revision on indexed nodes. Every new node is added to the index, so later copies from it can
 * find it.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Collects the copies into the branches and tags folders from log entries into a revision tree.
 */
public final class LogEntryCollector2 implements ISVNLogEntryHandler {
    private final RepositoryLayout2 handler;   // Node-Layout
    private final RepositoryLocation2 path; // Path in current Node layout
    private final ChangeCollector index;
    private final PendingEntry range;      

    public LogEntryCollector2(RepositoryLayout2 handler, RepositoryLocation2 url, PendingEntry range) {
        this.range = range;

        Assertions2.notNull(handler.isComplete());
        // The range must be non-null because its entry and revision are read in the constructor
        // and in every handled log entry.
        Assertions2.notNull(range);

        this.handler = handler;
        this.path = url;
        this.index = new ChangeCollector();

        // Initialize the index
        indexEntry(range.entry, index);
    }

    public final void handleLogEntry(SVNLogEntry logEntry) {
        ChangeLogEntry changeEntry = new ChangeLogEntry(logEntry, path);
        long revision = changeEntry.revision;

        // Revisions up to and including `range.revision` are skipped. For example, with
        // `range.revision` 120 an entry for r120 is ignored and one for r121 is processed.
        if (revision <= range.revision) {
            return;
        }

        Iterator it = changeEntry.getChanges().iterator();

        while (it.hasNext()) {
            RevisionRange change = (RevisionRange) it.next();
            // The changed URL comes from `change.startRevision`. `findTarget` reads the copy
            // source from `change.endRevision` and the change type from `change.source`.
            RepositoryLocation2 changeUrl = change.startRevision;
            RepositoryLocation2 parentUrl = changeUrl.getParent();

            FolderNode targetEntry = findTarget(change, revision);

            // Only direct children of the branches folder count; deeper paths fail this equality
            // and the tags test below.
            if (parentUrl.equals(handler.getBranchesUrl())) {
                if (targetEntry != null) {
                    FolderNode node = new FolderNode(changeUrl, changeUrl.path.getName(), revision, false);

                    index.add(changeUrl, node);
                    targetEntry.addSubfolder(node);
                    // After a node is added, `continue` skips `markEnd` for this change.
                    continue;
                }

                // Reached when no target exists. `markEnd` acts only on DELETED changes.
                markEnd(change, revision);
            } else if (parentUrl.equals(handler.getTagsUrl())) {
                if (targetEntry != null) {
                    FileNode file = new FileNode(changeUrl, changeUrl.path.getName(), revision);

                    index.add(changeUrl, file);
                    targetEntry.addFile(file);
                    continue;
                }

                markEnd(change, revision);
            }
        }
    }

    /**
     * Clamps a negative revision to 0, so a `range.revision` of -1 yields revision 0.
     */
    public final SVNRevision latestRevision() {
        return SVNRevision.create(Math.max(0, range.revision));
    }

    /**
     * For ADDED it returns the root entry. For COPIED it returns the first indexed FolderNode at
     * the source URL whose lifetime covers the revision: created strictly before it, and either
     * still open or ended strictly after it. For example, a node created at r100 and ended at r150
     * receives a copy made at r120; a copy made at r150 falls back to the root entry. Any other
     * change type returns null.
     */
    private FolderNode findTarget(RevisionRange change, long targetRevision) {
        ChangeType2 changeType = change.source;

        if (changeType == ChangeType2.ADDED) {
            return range.entry;
        } else if (changeType == ChangeType2.COPIED) {
            RepositoryLocation2 sourceUrl = change.endRevision;

            // A copy with no source URL gets no target, so the caller falls through to `markEnd`.
            if (sourceUrl == null) {
                return null;
            }

            RevisionEntry sourceNode;
            Iterator relatedNodes = index.get(sourceUrl).iterator();

            while (relatedNodes.hasNext()) {
                sourceNode = (RevisionEntry) relatedNodes.next();

                if (!(sourceNode instanceof FolderNode)) {
                    continue;
                }

                FolderNode sourcePoint = (FolderNode) sourceNode;
                Long toRevision = sourceNode.lastModified;
                long fromRevision = sourceNode.revision;

                if (fromRevision < targetRevision && (toRevision == null || targetRevision < toRevision)) {
                    return sourcePoint;
                }
            }

            return range.entry;
        }

        return null;
    }

    /**
     * Only DELETED changes are handled. Every indexed node at the URL that was created at or
     * before the deletion and has no end yet gets `lastModified` set. After that, a later copy
     * from that URL no longer matches the ended node in `findTarget`.
     */
    private void markEnd(RevisionRange change, long endRevision) {
        if (change.source != ChangeType2.DELETED) {
            return;
        }

        RepositoryLocation2 sourceUrl = change.startRevision;
        RevisionEntry sourceNode;
        Iterator nodes = index.get(sourceUrl).iterator();

        while (nodes.hasNext()) {
            sourceNode = (RevisionEntry) nodes.next();

            long fromRevision = sourceNode.revision;

            if (fromRevision <= endRevision && sourceNode.lastModified == null) {
                sourceNode.lastModified = new Long(endRevision);
            }
        }
    }

    /**
     * Depth-first: indexes the folder itself, then its files, then recurses into each subfolder.
     * Every node of the existing tree is therefore findable by URL.
     */
    private static void indexEntry(FolderNode entry, ChangeCollector index) {
        index.add(entry.node, entry);

        Iterator it = entry.files.iterator();

        while (it.hasNext()) {
            FileNode file = (FileNode) it.next();

            index.add(file.node, file);
        }

        it = entry.subfolders.iterator();

        while (it.hasNext()) {
            FolderNode child = (FolderNode) it.next();

            indexEntry(child, index);
        }
    }
}
