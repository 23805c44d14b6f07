/*
 * Runs two background tasks one after the other as a single task. Both get the same root,
 * factories, change set and cancel token, and the progress listener is split between them.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Executes two instances of {@link BackgroundTask} consecutively as one task.
 */
public final class CompositeHandler implements BackgroundTask {
    private final BackgroundTask first;
    private final BackgroundTask second;

    public CompositeHandler(final BackgroundTask first, final BackgroundTask second) {
        Assertions2.notNull(first);
        Assertions2.notNull(second);
        this.first = first;
        this.second = second;
    }

    public final void execute(final WorkingCopyRoot root,
                              final ClientFactory clientFactory,
                              final EventHandlerFactory eventHandlerFactory2,
                              final PendingChangeSet refresh,
                              final ProgressListener2 progressListener,
                              final CancelToken cancelable)
            throws SVNException, ProfileException {
        // The first task gets sub-range 0 of 2 and the second gets sub-range 1 of 2. If the first
        // throws, the second never runs.
        first.execute(root, clientFactory, eventHandlerFactory2, refresh,
                ProgressSubRange.create(progressListener, 0L, 2L), cancelable);
        second.execute(root, clientFactory, eventHandlerFactory2, refresh,
                ProgressSubRange.create(progressListener, 1L, 2L), cancelable);
    }
}
