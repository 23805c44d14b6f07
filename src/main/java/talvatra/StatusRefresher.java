/*
 * Runs a comparison in the background and posts its results to a file handler on the Swing event
 * thread. execute cancels the running task, then either posts empty results when any of the view's
 * showFiles, showFolders or showHidden flags is off, or stores three modification counts and
 * queues a new DiffTask on the shared compare thread. Result callbacks from any task but the
 * current one are dropped, and every entry point locks this object, so the task and counts change
 * together.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class StatusRefresher implements Task2 {
    private final DualTreeModel repoRoot;
    private final Selectable statusQueue;
    private final FileHandler fileHandler;
    private final CompletionListener scanState;

    /**
     * The only task whose results are accepted; null after a cancel.
     */
    private DiffTask activeTask;

    /**
     * Modification counts of the left, right and bottom views, stored by each execute that reaches
     * the task and posted with the results.
     */
    private long baseTime;
    private long rangeStart;
    private long rangeEnd;

    public StatusRefresher(DualTreeModel view, CompletionListener listener, CompareOptions options, Runnable finalizer) {
        this.repoRoot = view;
        this.statusQueue = options.getSelectable();
        this.fileHandler = new FileHandler(view, options, finalizer);
        this.scanState = listener;
    }

    public final synchronized void execute() {
        cancelActiveTask();
        if (!repoRoot.showFiles || !repoRoot.showFolders || !repoRoot.showHidden) {
            // This runnable reads the count fields when it runs, and this branch does not update
            // them, so it posts the values the last full execute stored.
            SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
                    getFileHandler(StatusRefresher.this).showResults(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), null, null, baseTime, rangeStart, rangeEnd);
                }
            });
            return;
        }

        RepositoryAccess rootImage = statusQueue.getPanel().strategy;
        activeTask = new DiffTask(repoRoot, scanState, this, rootImage, statusQueue.isEnabled());
        // The timestamps are captured before enqueuing. Results from this task are posted with
        // the values read when those results arrive.
        baseTime = repoRoot.leftView.getModificationCount();
        rangeStart = repoRoot.rightView.getModificationCount();
        rangeEnd = repoRoot.bottomView.getModificationCount();

        // Only queued here, so execute returns without waiting for the comparison.
        CompareThread.getInstance().enqueue(activeTask);
    }

    public final synchronized void updateResults(final List localChangesLeft, final List localChangesRight,
                                    final List remoteChangesLeft, final List remoteChangesRight, DiffTask originTask) {
        // The reference check drops results from a cancelled or replaced task; the counts are
        // copied to locals under the lock so a later execute cannot change this posting.
        if (activeTask != originTask)
            return;

        final long base = baseTime;
        final long start = rangeStart;
        final long end = rangeEnd;
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                getFileHandler(StatusRefresher.this).showResults(localChangesLeft, localChangesRight, remoteChangesLeft, remoteChangesRight, null, null, base, start, end);
            }
        });
    }

    /**
     * Also forwards the children and externals maps, which updateResults sends as null.
     */
    public final synchronized void updateResultsWithMaps(final List localChangesLeft, final List localChangesRight, final List remoteChangesLeft,
            final List remoteChangesRight, final Map children, final Map externals, DiffTask originTask) {
        if (activeTask != originTask) {
            return;
        }

        final long base = baseTime;
        final long start = rangeStart;
        final long end = rangeEnd;
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                getFileHandler(StatusRefresher.this).showResults(localChangesLeft, localChangesRight, remoteChangesLeft, remoteChangesRight, children, externals, base, start, end);
            }
        });
    }

    /**
     * Does nothing when no task is set; execute calls it while already holding the lock.
     */
    private synchronized void cancelActiveTask() {
        if (activeTask != null) {
            activeTask.cancel();
            activeTask = null;
        }
    }

    public static long getBaseTime(StatusRefresher refresher) {
        return refresher.baseTime;
    }

    public static long getRangeStart(StatusRefresher refresher) {
        return refresher.rangeStart;
    }

    public static long getRangeEnd(StatusRefresher refresher) {
        return refresher.rangeEnd;
    }

    public static FileHandler getFileHandler(StatusRefresher refresher) {
        return refresher.fileHandler;
    }
}
