/*
 * Runs one update through a HistoryQuery: unlocks the source's filtered paths, collects log
 * entries from the configuration's age with no upper bound, and replays them into the query.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class UpdateAction2 {

    private final RemoteInfoFetcher context;

    public UpdateAction2(final RemoteInfoFetcher remote2IOExecutor) {
        context = remote2IOExecutor;
    }

    public final boolean runUpdate(
        final HistoryQuery svnManager,
        final boolean errorEncountered,
        final ProgressListenerAdapter listener
    ) {
        try {
            final ConfigFilter[] filters = svnManager.getSource().filters;
            HistoryQuery.unlockPaths(context, filters, errorEncountered);
            final Configuration snapshot = svnManager.getSource();
            final LogEntry2[] entries = HistoryQuery.collectLogEntries(context, filters, Configuration.getAge(snapshot), Long.MAX_VALUE);
            svnManager.replayEntries(entries);
        }
        catch (final SVNException e) {
            // Errors go to the listener; false is returned only when errorEncountered is true, so
            // with false an SVNException still returns true.
            listener.onError(svnManager, e.getMessage(), e);
            if (errorEncountered)
                return false;
        }
        catch (final IOException e) {
            listener.onError(svnManager, e.getMessage(), e);
            if (errorEncountered)
                return false;
        }

        return true;
    }

}
