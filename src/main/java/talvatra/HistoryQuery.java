/*
 * Reads repository history for the paths of a Configuration through a RemoteInfoFetcher. Paths are
 * first grouped by the repository root URL found in each path's working copy. Each root is then
 * queried once, either to refresh its cached log, to collect log entries between two revisions, or
 * to find its last update time. Collected entries reach listeners through replayEntries, which
 * fires them as a single change.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.util.SVNURLUtil;

public final class HistoryQuery extends AbstractItemSource {
    private final RemoteInfoFetcher session;

    // *** Configuration:
    public final Configuration source;

    /**
     * For each root URL the paths group under, refreshes the working copy's cached log with the
     * session's authentication context. Roots whose working copy cannot be fetched are skipped,
     * and recurse is passed both to grouping and to fetching.
     */
    public static void unlockPaths(RemoteInfoFetcher session, ConfigFilter[] paths, boolean recurse)
            throws SVNException, IOException {

        Map groupedPaths = groupByRoot(session, paths, recurse);
        for (Iterator rootUrls = groupedPaths.keySet().iterator(); rootUrls.hasNext();) {
            SVNURL rootUrl = (SVNURL) rootUrls.next();

            WorkingCopy workingCopy = session.fetchInfo(rootUrl, recurse);
            if (workingCopy == null)
                continue;
            CachedRepositoryLog connector = workingCopy.workingCopyDatabase;
            connector.updateCache(rootUrl, session.getAuthContext(), session.getSelf());
        }
    }

    /**
     * Returns the log entries of the given repository paths between the two revisions,
     * queried once per root URL.
     *
     * @param  session
     * @param  paths
     * @param  lowerRevision
     * @param  upperRevision
     * @return            entries
     * @throws SVNException
     */
    public static LogEntry2[] collectLogEntries(RemoteInfoFetcher session, ConfigFilter[] paths, long lowerRevision,
            long upperRevision) throws SVNException, IOException {

        Map groupedPaths = groupByRoot(session, paths, false);

        List entries = new ArrayList();

        for (Iterator rootUrls = groupedPaths.keySet().iterator(); rootUrls.hasNext();) {
            SVNURL rootUrl = (SVNURL) rootUrls.next();

            WorkingCopy workingCopy = session.fetchInfo(rootUrl, false);
            if (workingCopy == null) {
                throw new InternalError();
            }

            // The ancestor covers all given paths, not only those under this root, and anchors the
            // mapping of both revision bounds.
            SVNURL commonAncestor = commonAncestor(paths);
            // The lower bound gives the end revision and the upper bound the start, so start is
            // expected to be the higher number.
            Long endRevision = workingCopy.workingCopyDatabase.getDatedRevision(lowerRevision, commonAncestor);
            Long startRevision = workingCopy.workingCopyDatabase.getDatedRevision(upperRevision, commonAncestor);
            if (startRevision == null) {
                continue;
            }

            if (endRevision == null) {
                continue;
            }

            // A root with no revision for either bound, or whose mapped range is empty or
            // inverted, contributes nothing.
            if (endRevision.longValue() >= startRevision.longValue()) {
                continue;
            }

            List localPathNames = (List) groupedPaths.get(rootUrl);
            LogEntryCollector4 logCollector = new LogEntryCollector4(localPathNames);

            String localRootPath;
            // A single path is queried by its own canonical path; several paths under one root
            // fall back to the root "/", and the collector receives all their named paths.
            if (localPathNames.size() == 1) {

                // Must not contain a trailing slash ("/")
                NameValuePair namedPath = (NameValuePair) localPathNames.get(0);
                localRootPath = SVNPathUtil.canonicalizeAbsolutePath(namedPath.value);
            } else {
                localRootPath = "/";
            }

            // The end bound is raised by one, so a start of 120 and an end of 100 pass 120 and 101
            // to the query.
            workingCopy.workingCopyDatabase.getLogEntries(rootUrl, new String[]{localRootPath}, startRevision.longValue(),
                    endRevision.longValue() + 1, true, true, 0, logCollector, false, null);

            entries.addAll(logCollector.entries);
        }

        return (LogEntry2[]) entries.toArray(new LogEntry2[]{});
    }

    public HistoryQuery(RemoteInfoFetcher session, Configuration source, OperationRunner runner) {
        super("id");
        this.session = session;
        this.source = source;
    }

    public final LogEntry2[] getLogEntries(long lowerRevision, long upperRevision)
            throws IOException, SVNException {

        ConfigFilter[] paths = source.filters;
        return collectLogEntries(session, paths, lowerRevision, upperRevision);
    }

    /**
     * A null argument replays defaultEntries; endChange runs in finally, so the change bracket
     * closes even if firing the event throws.
     */
    public final void replayEntries(LogEntry2[] entries) {
        if (entries == null) {
            entries = defaultEntries;
        }

        beginChange();
        try {
            fireEvent(new ItemsEvent(this, entries));
        } finally {
            endChange();
        }
    }

    public final long getLatestTime() throws IOException, SVNException {
        Map groupedPaths = groupByRoot(session, source.filters, false);

        // Starts at 0, so with no fetchable root or no known update time the result is 0;
        // otherwise it is the latest update time in milliseconds since the epoch.
        long youngest = 0L;
        for (Iterator rootUrls = groupedPaths.keySet().iterator(); rootUrls.hasNext();) {
            SVNURL rootUrl = (SVNURL) rootUrls.next();

            WorkingCopy workingCopy = session.fetchInfo(rootUrl, false);
            if (workingCopy == null)
                continue;

            Date lastUpdateTime = workingCopy.getLastUpdate();
            if (lastUpdateTime == null)
                continue;

            youngest = Math.max(youngest, lastUpdateTime.getTime());
        }

        return youngest;
    }

    public final Configuration getSource() {
        return source;
    }

    // ----- Helpers

    private static Map groupByRoot(RemoteInfoFetcher session, ConfigFilter[] paths, boolean recurse)
            throws IOException, SVNException {

        // Maps each root URL to a list of NameValuePairs holding a path's label and its path
        // relative to that root. Paths without a working copy are left out, and a root that cannot
        // be found fails the precondition.
        Map groupedPaths = new HashMap();

        // group paths by their root URL
        for (int i = 0; i < paths.length; i++) {
            ConfigFilter path = paths[i];

            SVNURL localPath = path.url;
            WorkingCopy workingCopy = session.fetchInfo(localPath, recurse);
            if (workingCopy == null)
                continue;

            SVNURL localRootPath = findRootUrl(localPath, workingCopy);
            Preconditions.checkNotNull(localRootPath);

            List localPaths = (List) groupedPaths.get(localRootPath);
            if (localPaths == null) {
                localPaths = new ArrayList();
                groupedPaths.put(localRootPath, localPaths);
            }

            String name = relativePath(localPath, localRootPath);
            localPaths.add(new NameValuePair(path.label, name));
        }

        return groupedPaths;
    }

    private static SVNURL findRootUrl(SVNURL path, WorkingCopy workingCopy) throws IOException {
        // Returns the first known URL of the working copy that lies in the same repository as the
        // path, or null when none matches.
        for (Iterator i = workingCopy.getKnownUrls().iterator(); i.hasNext();) {
            SVNURL candidate = (SVNURL) i.next();
            if (SvnUrlUtils.isSameRepository(candidate, path)) {
                return candidate;
            }
        }
        return null;
    }

    // return local path portion of a url relative to a root url
    private static String relativePath(SVNURL path, SVNURL rootUrl) {
        // Assumes the root's path is a prefix of the path: root "/repo" and path "/repo/trunk/src"
        // give "/trunk/src", and equal paths give the empty string, which is returned as "/".
        String pathPortion = path.getPath().substring(rootUrl.getPath().length());
        return pathPortion.startsWith("/") ? pathPortion : "/" + pathPortion;
    }

    // returns the common ancestor path all paths in the list have in common
    private static SVNURL commonAncestor(ConfigFilter[] paths) {
        SVNURL ancestor = null;
        for (int i = 0; i < paths.length; i++) {
            ConfigFilter path = paths[i];

            SVNURL currentPath = path.url;
            // Folds the URLs pairwise into their common ancestor; an empty array gives null.
            ancestor = (ancestor == null) ? currentPath : SVNURLUtil.getCommonURLAncestor(ancestor, currentPath);
        }

        return ancestor;
    }
}
