/*
 * Commits a set of change providers through SVNKit's SVNCommitClient as a background task. execute
 * splits the items into EmptyParentCommand entries and all others, then expands each into entries.
 * The others report over the first tenth of the progress range, and the parents run in reversed
 * key order with no progress. The committable entries' descriptors become working-copy files,
 * which are collected into commit packets and committed as a single packet over the rest of the
 * range. The outcome is reported as a message on the event handler factory. The static sets name
 * the statuses treated as committable, with and without unversioned and missing items.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCommitPacket;

/**
 * Operation invoking the Subversion Commit Client operation.
 *
 * This operation takes a set of items to commit and passes them to the Subversion client.
 *
 */
public final class CommitOperation implements BackgroundTask {

    /**
     * UNCHANGED counts as committable here alongside the real change kinds.
     */
    public static final Set COMMITTABLE = StatusKind.setOf(new StatusKind[] {
        StatusKind.REMOVED, StatusKind.ADDED, StatusKind.COPIED,
        StatusKind.MODIFIED, StatusKind.REPLACED, StatusKind.UNCHANGED });
    /**
     * Same kinds plus UNVERSIONED and MISSING.
     */
    public static final Set COMMITTABLE_WITH_UNVERSIONED = StatusKind.union(COMMITTABLE,
            new StatusKind[] { StatusKind.UNVERSIONED, StatusKind.MISSING});
    /**
     * FileStatus counterpart of COMMITTABLE, which also includes inheritedModified.
     */
    public static final Set COMMITTABLE_STATUSES = FileStatus.setOf(new FileStatus[] {
        FileStatus.removed, FileStatus.added, FileStatus.copied, FileStatus.inheritedModified,
        FileStatus.modified, FileStatus.replaced, FileStatus.unchanged });
    public static final Set COMMITTABLE_STATUSES_WITH_UNVERSIONED = FileStatus.withAll(COMMITTABLE_STATUSES,
            new FileStatus[] { FileStatus.unversioned, FileStatus.missing });

    private final Set items;
    private final String commitMessage;
    private final boolean keepLocks;
    private final CommitSettings settings;
    
    public CommitOperation(final Set c, final String p, final boolean b, final CommitSettings commitSettings) {
        super();
        // The items are copied into a new HashSet, so later changes to the caller's set do not
        // reach this operation, and items that are equal collapse into one.
        this.items = new HashSet(c);
        this.commitMessage = p;
        this.keepLocks = b;
        this.settings = commitSettings;
    }
    
    /**
     * Returns early with "Nothing to commit" when no files or no packets remain. It throws
     * RepositoryOperationException when the files span more than one commit packet.
     */
    public final void execute(final WorkingCopyRoot source, final ClientFactory client, final EventHandlerFactory exc, final PendingChangeSet in, final ProgressListener2 target, final CancelToken any) throws SVNException {
        target.setProgress(0.0D);
        final ArrayList l = new ArrayList();
        final ArrayList others = new ArrayList();
        split(this.items, l, others);
        target.setStatusText(Messages.localize("Preparing commit"));
        final Set entries = new HashSet();
        // Entry collection gets the range 0.0 to 0.1 of the overall progress.
        final ProgressListener2 subRange = ProgressSubRange.create(target, 0.0D, 0.1D);
        // The iterator also serves as each provider's progress listener.
        final ProgressIterator2 it = new ProgressIterator2(others, subRange);
        while (it.hasNext()) {
            entries.addAll(((ChangeListProvider)it.next()).collectEntries(source, client, exc, in, it));
        }
        // Sorting by KeyComparator and then reversing processes the parent commands in descending
        // key order.
        Collections.sort(l, new KeyComparator());
        Collections.reverse(l);
        final Iterator parents;
        for (parents = l.iterator(); parents.hasNext();) {
            final EmptyParentCommand e;
            entries.addAll((e = (EmptyParentCommand)parents.next())
                    .collectEntries(source, client, exc, in, new NullProgress()));
        }
        // Descriptors go into a set, so a path reported by several entries is committed once.
        final Set paths = new HashSet();
        final Iterator committable = CommitItemCollector.filterCommittable(entries).iterator();
        while (committable.hasNext()) {
            final ChangeListProvider change;
            paths.add((change = (ChangeListProvider)committable.next()).getDescriptor());
        }
        final List files;
        // With no committable paths nothing reaches the commit client, and the progress stays at
        // the collection stage.
        if ((files = toFiles(paths, source)).isEmpty()) {
            LOG.warn("Nothing to commit");
            exc.setMessage("Nothing to commit");
            return;
        }
        LOG.warn(new StringBuffer().append("Committing ").append(files).append(" (").append(paths).append(") with (keepLocks=").append(this.keepLocks).append(")").toString());
        final ProgressListener2 commitRange;
        (commitRange = ProgressSubRange.create(target, 0.1D, 1.0D)).setStatusText(Messages.localize("Committing files"));
        final SVNCommitClient cc;
        (cc = client.createCommitClient(exc.createHandler(target, false))).setCommitParameters(new SkipMissingCommitParameters());
        // The packets are collected before the try block, so the finally clause disposes of every
        // packet on an early return, on an exception or on success.
        final SVNCommitPacket[] ps = cc.doCollectCommitItems((File[])files.toArray(new File[files.size()]), this.keepLocks, true, false, true);
        SVNCommitInfo info;
        try {
            if (ps.length == 0) {
                LOG.warn("Nothing to commit");
                exc.setMessage("Nothing to commit");
                return;
            }
            if (ps.length != 1) {
                throw new RepositoryOperationException("Committing to multiple repositories at once is currently not supported.");
            }
            // Reached only with exactly one packet; the keepLocks flag and the message pass
            // straight to the commit.
            info = cc.doCommit(ps[0], this.keepLocks, this.commitMessage);
        }
        finally {
            // Every packet is disposed, including on the early return for zero packets and the
            // multi-repository exception.
            final SVNCommitPacket[] packets = ps;
            final int count = ps.length;
            for (int index = 0; index < count; index++) {
                final SVNCommitPacket packet;
                (packet = packets[index]).dispose();
            }

        }

        // The stored custom message is cleared only after a commit that returns normally. Early
        // returns and exceptions leave it in place.
        this.settings.setCustomMessage(null);
        // A new revision of -1 is reported as "Nothing to commit"; otherwise, for example,
        // revision 42 gives "Committed revision 42".
        exc.setMessage((info.getNewRevision() == -1L) ? "Nothing to commit" : new StringBuffer().append("Committed revision ").append(info.getNewRevision()).toString());
    }

    /**
     * Maps each RepositoryPath to a File through the working-copy root; the list follows the set's
     * iteration order.
     */
    private static final List toFiles(final Set s, final WorkingCopyRoot p) {
        List files;
        final List l = (files = new ArrayList());
        Iterator i;
        for (Iterator it = i = s.iterator(); it.hasNext();) {
            files.add(p.toFile((RepositoryPath)it.next()));
        }
        return l;
    }

    /**
     * EmptyParentCommand instances go to lbc and every other element to lc. Each element must be a
     * ChangeListProvider, or the cast throws.
     */
    private static final void split(final Set c, final List lbc, final List lc) {
        for (final Iterator i = c.iterator(); i.hasNext();) {
            final ChangeListProvider e;
            if ((e = (ChangeListProvider)i.next()) instanceof EmptyParentCommand) {
                lbc.add((EmptyParentCommand)e);
            }  else {
                lc.add(e);
            }
        }
    }
    
}
