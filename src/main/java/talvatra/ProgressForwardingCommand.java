package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs another operation and copies its progress, messages and events to both the caller's
 * listeners and the view's busyListener.
 */
public final class ProgressForwardingCommand extends BaseOperation {
    private final BaseOperation delegate;
    private final ViewFrame view;

    public ProgressForwardingCommand(BaseOperation delegate, ViewFrame view) {
        super(delegate.context, delegate.errorHandler);
        this.delegate = delegate;
        this.view = view;
    }

    public void execute(final WorkingCopy workingCopy, final ProgressListener2 listener, final EventConsumer collector) throws OperationException, SVNException {
        // The view is refreshed before the delegate starts.
        view.refresh4();
        try {
            delegate.execute(workingCopy, new ProgressListener2() {
                public void setProgress(double value) {
                    listener.setProgress(value);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.setProgress(value);
                }

                public void setMessage(String message) {
                    listener.setMessage(message);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.setMessage(message);
                }
            }, new EventConsumer() {
                public void consume(OperationEvent event) {
                    collector.consume(event);
                    ProgressForwardingCommand.getView(ProgressForwardingCommand.this).busyListener.consume(event);
                }
            });
        } finally {
            // Runs even if the delegate throws, so the busy indicator always stops and the view is
            // always disposed.
            view.busyListener.stop();
            view.dispose2();
        }
    }

    /**
     * Accessor used by the anonymous listeners.
     */
    public static ViewFrame getView(ProgressForwardingCommand command) {
        return command.view;
    }
}
