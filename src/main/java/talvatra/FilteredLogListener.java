/*
 * Forwards progress callbacks to overridable one-argument hooks, but only when they come from the
 * owner panel's current data-source watch handle, compared by identity. Start messages go to
 * onInfo and progress messages go to onDebug. All four hooks do nothing here, so subclasses decide
 * what to show.
 */
package talvatra;

public class FilteredLogListener extends ProgressListenerAdapter {
    public final LayoutTreePanel owner;

    public FilteredLogListener(LayoutTreePanel owner) {
        this.owner = owner;
    }

    public final void onError(HistoryQuery entryBinding, String message, Throwable cause) {
        if (!isRelevant(entryBinding)) {
            return;
        }
        onError(message, cause);
    }

    public void onError(String message, Throwable cause) {
        // currently no-op
    }

    public final void onWarning(HistoryQuery entryBinding, String message) {
        if (!isRelevant(entryBinding)) {
            return;
        }
        onWarning(message);
    }

    public void onWarning(String message) {
        // currently no-op
    }

    public final void onStart(HistoryQuery entryBinding, String message) {
        if (!isRelevant(entryBinding)) {
            return;
        }
        onInfo(message);
    }

    public void onInfo(String message) {
        // currently no-op
    }

    public final void onProgress(HistoryQuery entryBinding, String message) {
        if (!isRelevant(entryBinding)) {
            return;
        }
        onDebug(message);
    }

    public void onDebug(String message) {
        // currently no-op
    }

    private boolean isRelevant(HistoryQuery provider) {
        final WatchedResourceSet dataSource;
        // If the owner has no data source, every callback is dropped.
        if ((dataSource = owner.dataSource) == null) {
            return false;
        }
        if (provider == dataSource.watchHandle) {
            return true;
        }
        return false;
    }
}
