package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs an operation in the background and passes its result to a handler.
 */
public final class OperationWrapper extends RepositoryTask {
	private final PathResolver operation;
	private final ResultSink completion;

	/**
	 * Queues the operation for the document of the specified frame.
	 *
	 * @param frame   the frame
	 * @param op      the operation to be performed in the background
	 * @param handler the result handler
	 */
	public static void start(final HostFrame frame, final PathResolver op, final ItemRenderer2 handler) {
		// The wrapper runs against the document's working copy and reports through the frame's
		// view for the handler.
		final OperationWrapper wrapper = new OperationWrapper(op, frame.getDocument().getSource(), frame.resolveView(handler), frame.getUiHandler());

		frame.getDocument().getLogContext().visit(wrapper);
	}

	/**
	 * Constructor.
	 *
	 * @param op      the operation to be performed in the background
	 * @param handler handler for the result
	 */
	private OperationWrapper(final PathResolver op, final ClientFactory clientDecoration, final ResultSink handler,
							 final StatusSink aListener) {
		super(clientDecoration, aListener);
		operation = op;
		completion = handler;
	}

	public final void execute(final ClientFactory workingCopy, final ProgressListener2 progress, final CancelToken events) throws SVNException {
		// NaN is passed as the progress value, so no completion fraction is reported.
		progress.setProgress(Double.NaN);

		// Stays "Interrupted" if resolve fails with anything other than SVNException.
		String result = "Interrupted";
		boolean successful = false;
		try {
			try {
				result = operation.resolve(workingCopy);
				successful = true;
			} catch (SVNException x) {
				// The formatted message goes to the handler, and the SVNException still
				// propagates.
				result = SvnErrorFormatter.formatMessage(x);
				throw x;
			}
		} finally {
			// The handler is always called, on success and on every failure.
			completion.complete(result, successful);
		}
	}
}
