/*
 * Turns a set of changed working-copy entries into a list of paired change rows and hands that
 * list to the shared state. run3 first asks the subclass for its targets, then buildEntries wraps
 * each entry in an ItemPair with a status, a start source and an end source. pairRenames folds
 * matching removed and copied rows into MOVED rows. The resulting rows go into a RefreshableList
 * that uses the options' filter and the state's dialog sink, and the list is attached to the state
 * as a listener.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public abstract class AbstractChangeSetOperation implements Operation {
    private final StateHolder state;
    private final EncodingSetting options;

    /**
     * Subclasses return the entries to show; buildEntries casts every element to ChangeEntry2, so
     * any other element type fails with a ClassCastException.
     */
    public abstract Set computeTargets(WorkingCopyRoot fsResolver, ClientFactory localState, ProgressListener2 progress, CancelToken events) throws SVNException;

    public AbstractChangeSetOperation(StateHolder state, EncodingSetting options) {
        this.state = state;
        this.options = options;
    }

    /**
     * Final, so the order is fixed: compute the targets, build and pair the rows, create the list,
     * and only then attach it to the state.
     */
    public final void run3(WorkingCopyRoot fsResolver, ClientFactory localState, ProgressListener2 progress, CancelToken events) throws SVNException {
        Set set = computeTargets(fsResolver, localState, progress, events);
        Set rows = buildEntries(fsResolver, localState, set);

        StatusSink notifier = this.state.getDialogs();

        RefreshableList node = RefreshableList.create(rows, new KindMatcher(), this.options.createFilter(), notifier);

        this.state.attachListener(node);
    }

    private static Set buildEntries(WorkingCopyRoot fsResolver, ClientFactory localState, Set set) throws SVNException {
        // Maps each row back to the entry it was built from, so pairRenames can read the location
        // and revision data of removed and copied rows.
        Map map = new HashMap();

        for (Iterator it = set.iterator(); it.hasNext();) {

            ChangeEntry2 snapshot = (ChangeEntry2) it.next();

            ItemPair change = new ItemPair(snapshot.locator);
            change.location = snapshot;
            change.status = toKind(snapshot.kind);
            // Both sources are resolved for the same entry path: the start through
            // WorkingCopyFileSource with the client factory, and the end through FileStreamSource.
            change.start = WorkingCopyFileSource.open(fsResolver, localState, snapshot.path);
            change.end = FileStreamSource.resolveFile(fsResolver, snapshot.path);

            map.put(change, snapshot);
        }

        return pairRenames(map);
    }

    /**
     * Any kind not listed here, including null, falls back to MODIFIED.
     */
    private static FileStatus2 toKind(StatusKind kind) {
        if (kind == StatusKind.ADDED) {
            return FileStatus2.ADDED;
        } else if (kind == StatusKind.COPIED) {
            return FileStatus2.COPIED;
        } else if (kind == StatusKind.MISSING) {
            return FileStatus2.MISSING;
        } else if (kind == StatusKind.MODIFIED) {
            return FileStatus2.MODIFIED;
        } else if (kind == StatusKind.REMOVED) {
            return FileStatus2.REMOVED;
        } else if (kind == StatusKind.REPLACED) {
            return FileStatus2.REPLACED;
        } else if (kind == StatusKind.UNCHANGED) {
            return FileStatus2.UNCHANGED;
        } else if (kind == StatusKind.UNVERSIONED) {
            return FileStatus2.UNVERSIONED;
        }

        return FileStatus2.MODIFIED;
    }

    /**
     * Removed rows are indexed by repository URL, their folder's URL plus their name.
     * A copied row whose source URL hits that index and that was copied from the removed file's
     * working revision becomes MOVED. It takes over the removed row's start source, and the
     * removed row is dropped from the result.
     */
    private static Set pairRenames(Map map) throws SVNException {
        // Index from the repository location of each removed row to that row; copied rows are
        // looked up in it by their source URL.
        Map content = new HashMap();
        ItemPair row;

        for (Iterator it = map.keySet().iterator(); it.hasNext();) {

            if ((row = (ItemPair) it.next()).status == FileStatus2.REMOVED) {
                ChangeEntry2 snapshot = (ChangeEntry2) map.get(row);

                content.put(snapshot.getLocation(), row);
            }
        }

        // The result starts with every row, and removed rows that get paired with a copy are taken
        // out of it.
        Set working = new HashSet(map.keySet());

        for (Iterator it = new HashSet(map.keySet()).iterator(); it.hasNext();) {

            if ((row = (ItemPair) it.next()).status == FileStatus2.COPIED) {
                CommandTarget item = (CommandTarget) map.get(row);

                // The copy source URL is taken from item.author and parsed with
                // SVNURL.parseURIDecoded, which throws SVNException when the text is not a valid
                // URL.
                ItemPair pair = (ItemPair) content.get(RepositoryLocation2.fromUrl(SVNURL.parseURIDecoded(item.author)));

                if (pair == null) {
                    continue;
                }

                ChangeEntry2 origin = (ChangeEntry2) map.get(pair);
                Long currentContent = item.size;
                Long originalContent = origin.getCachedRevision();

                // Two null revisions count as equal here.
                if (Comparisons.equalsNullSafe(currentContent, originalContent)) {
                    row.status = FileStatus2.MOVED;
                    row.start = pair.start;
                    // Dropping the removed row leaves one MOVED row for the rename instead of a
                    // separate delete and copy.
                    working.remove(pair);
                }
            }
        }

        return working;
    }
}
