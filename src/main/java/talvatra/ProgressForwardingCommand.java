/*
 * Runs a delegate task under a view. The view is refreshed before the run, and once the delegate
 * returns or throws, the view's busyListener is executed and the view is disposed. The wrapper
 * reuses the delegate's context and error handler, so it reports through the same handler.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs another operation and copies its progress, messages and Cancellable to both the caller's
 * listeners and the view's busyListener.
 */
public final class ProgressForwardingCommand extends RepositoryTask {
    private final RepositoryTask delegate;
    private final ViewFrame view;

    public ProgressForwardingCommand(RepositoryTask delegate, ViewFrame view) {
        super(delegate.context, delegate.errorHandler);
        this.delegate = delegate;
        this.view = view;
    }

    public void execute(final ClientFactory workingCopy, final ProgressListener2 listener, final CancelToken collector) throws ProfileException, SVNException {
        view.refresh4();
        try {
            // Each callback goes to the caller's listener or token first and then to the view's
            // busyListener, so both see the same progress values, messages and Cancellables.
            delegate.execute(workingCopy, new ProgressListener2() {
                public void setProgress(double value) {
                    listener.setProgress(value);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.setProgress(value);
                }

                public void accept(String message) {
                    listener.accept(message);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.accept(message);
                }
            }, new CancelToken() {
                public void register(Cancellable cancellable) {
                    collector.register(cancellable);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.register(cancellable);
                }
            });
        } finally {
            // Sits in finally, so the busy state is ended and the view disposed even when the
            // delegate throws.
            view.busyListener.execute();
            view.dispose2();
        }
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the wrapped view.
     */
    public static ViewFrame getView(ProgressForwardingCommand command) {
        return command.view;
    }
}
