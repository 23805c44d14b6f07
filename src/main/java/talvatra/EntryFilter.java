package talvatra;

import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

/**
 * Picks, from the cached revisions walked from newest to oldest, those that changed the queried
 * paths, following each path back through its copies, and hands them to the log handler until the
 * limit is reached or every path's history has ended.
 */
public final class EntryFilter {
    private final PathHistoryFilter[] filters;
    private final boolean[] ended;
    private final ISVNLogEntryHandler handler;
    private final boolean includeChangedPaths;
    private final boolean stopOnCopy;
    private final boolean allRevisions;
    private final long limit;
    private long count;

    /**
     * Each of paths is taken below path. allRevisions is set when every cached revision lies below
     * the queried paths, so no revision is left out for its paths.
     */
    public static EntryFilter create(String path, String[] paths, ISVNLogEntryHandler handler, boolean includeChangedPaths,
                                     boolean stopOnCopy, boolean allRevisions, long limit) {
        PathHistoryFilter[] filters = new PathHistoryFilter[paths.length];
        for (int i = 0; i < paths.length; i++) {
            String full = SVNPathUtil.append(path, paths[i]);
            filters[i] = new PathHistoryFilter(full.startsWith("/") ? full : "/" + full);
        }
        return new EntryFilter(filters, handler, includeChangedPaths, stopOnCopy, allRevisions, limit);
    }

    private EntryFilter(PathHistoryFilter[] filters, ISVNLogEntryHandler handler, boolean includeChangedPaths,
                        boolean stopOnCopy, boolean allRevisions, long limit) {
        this.filters = filters;
        this.ended = new boolean[filters.length];
        this.handler = handler;
        this.includeChangedPaths = includeChangedPaths;
        this.stopOnCopy = stopOnCopy;
        this.allRevisions = allRevisions;
        this.limit = limit;
    }

    /**
     * Whether the revision can concern a queried path, judged from the common path of its changes.
     */
    public boolean matches(EntryMeta meta) {
        if (allRevisions) {
            return true;
        }
        for (int i = 0; i < filters.length; i++) {
            if (!ended[i] && meta.text != null && filters[i].matchesPath(meta.text, meta.revision)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the entry on when it changed a queried path; true when the scan can stop.
     */
    public boolean handle(SVNLogEntry entry) throws SVNException {
        long revision = entry.getRevision();
        Map changed = entry.getChangedPaths();
        boolean matched = allRevisions;
        boolean allEnded = true;
        for (int i = 0; i < filters.length; i++) {
            if (ended[i]) {
                continue;
            }
            for (Iterator it = changed.values().iterator(); it.hasNext(); ) {
                if (filters[i].matchesLogPath((SVNLogEntryPath) it.next(), revision)) {
                    matched = true;
                    break;
                }
            }
            for (Iterator it = changed.values().iterator(); it.hasNext() && !ended[i]; ) {
                ended[i] = !filters[i].trackCopy((SVNLogEntryPath) it.next(), revision, stopOnCopy);
            }
            allEnded &= ended[i];
        }
        if (matched) {
            handler.handleLogEntry(includeChangedPaths ? entry
                : new SVNLogEntry(null, revision, entry.getAuthor(), entry.getDate(), entry.getMessage()));
            count++;
        }
        return count >= limit || (allEnded && !allRevisions);
    }
}
