/*
 * Forwards progress and messages to a DebugLogConfig reporter. It also manages one Cancellable and
 * a lazily built stop action whose enabled state follows whether a handler is registered. reset,
 * which execute also runs, clears the handler, passes a null message and resets the reporter.
 */
package talvatra;

public final class ProgressTracker
	implements ProgressListener2, Callback2
{
	private final DebugLogConfig reporter;
	private Cancellable cancelHandler;
	private BaseAction cancelButton;


	public ProgressTracker(DebugLogConfig reporter)
	{
		Assertions2.notNull(reporter);

		this.reporter = reporter;
	}

	public void setProgress(double progress)
	{
		this.reporter.setProgress(progress);
	}

	public void accept(String message) // Java-contract
	{
		this.reporter.accept(message);
	}

	public void cancel()
	{
		if (this.cancelHandler != null) {
			this.cancelHandler.cancel();
		}
	}

	public BaseAction getCancelButton()
	{
		// Built on first use, which may happen in the event-thread task posted by register.
		if (this.cancelButton == null) {
			this.cancelButton = new BaseAction() {
				public void perform2()
				{
					final Cancellable handler = ProgressTracker.this.cancelHandler;
					if (handler != null) {
						handler.cancel();
					}
				}
			};
			this.cancelButton.setName(CommandLabels.getStopLabel());
			this.cancelButton.setIcon(Icons.getStopIcon());
			this.cancelButton.setDescription(CommandLabels.getStopTooltip());
			this.cancelButton.setEnabled(false);
		}

		return this.cancelButton;
	}

	public void execute()
	{
		this.reset();
	}

	public void reset()
	{
		this.register(null);
		this.accept(null);
		this.reporter.reset();
	}

	public void register(final Cancellable handler)
	{
		// The handler is stored under the lock at once, while the button update is deferred to the
		// event thread.
		synchronized (this) {
			this.cancelHandler = handler;
		}

		SwingUtils.runOnEdt(new Runnable() {
			public void run()
			{
				ProgressTracker.this.getCancelButton().setEnabled(handler != null);
			}
		});
	}
}
