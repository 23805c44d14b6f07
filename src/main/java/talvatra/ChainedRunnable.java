/*
 * Requests focus for a three-pane view on each run, then runs an optional follow-up action once.
 */
package talvatra;

public final class ChainedRunnable implements Runnable {

    private final DeferredFocusRequester worker;
    private Runnable onFinish;

    public ChainedRunnable(final ThreePaneView threePane, final Runnable onFinish) {
        worker = new DeferredFocusRequester(threePane);
        this.onFinish = onFinish;
    }

    public final void run() {
        worker.ensureFocus();
        // onFinish is cleared before it runs, so repeated run() calls never repeat the follow-up.
        if (onFinish != null) {
            final Runnable t = onFinish;
            onFinish = null;
            t.run();
        }
    }

}
