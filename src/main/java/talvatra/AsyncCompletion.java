/*
 * Finishes an asynchronous operation on the Swing event thread. perform hands the result to finish
 * on the EDT. On failure, finish closes the owner's target window. On success, it reloads the root
 * layout, cancels a pending refresh of the root, schedules a refresh of all windows and runs the
 * optional completion handler.
 */
package talvatra;

public final class AsyncCompletion {

    private final HostFrame owner;
    private final Runnable completionHandler;

    public AsyncCompletion(final HostFrame owner, final Runnable completionHandler) {
        this.owner = owner;
        this.completionHandler = completionHandler;
    }

    public void perform(final boolean success) {
        SwingUtils.runOnEdt(new Runnable() {
            public void run() {
                invokeFinish(AsyncCompletion.this, success);
            }
        });
    }

    private void finish(final boolean success) {
        final WorkingCopySettings options = owner.getOptions();

        // On failure the completion handler is not run.
        if (!success) {
            WindowManager.getInstance().requestClose(owner.getTarget());
            return;
        }

        final FileStatusInfo rootWrapper = owner.getDocument().getContext();
        // Without a root context nothing is reloaded, and the completion handler is skipped too.
        if (rootWrapper == null) return;

        if (options != null) {
            RepositoryLayout2.loadRoot(options.settings.getLayout(), rootWrapper, owner.getUiHandler());
        }
        RefreshWatcher.getInstance().cancelFile(rootWrapper);

        SwingUtils.runOnEdt(new Runnable() {
            public void run() {
                WindowManager.getInstance().refreshAll();
            }
        });

        if (completionHandler != null) {
            completionHandler.run();
        }
    }

    public static void invokeFinish(final AsyncCompletion e, final boolean success) {
        e.finish(success);
    }
}
