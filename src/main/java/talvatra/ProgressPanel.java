/*
 * Shows a background task's progress in a label and a progress bar, optionally with a stop button.
 * Progress, message and button updates may come from any thread and are posted through
 * SwingUtils.runOnEdt, while the handler field is guarded by the object lock. Registering a
 * Cancellable enables the stop button, and pressing it clears the registration before cancelling.
 * startBusy and stopBusy swap the enclosing window's cursor and are meant to be called as a pair.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public final class ProgressPanel
	implements ProgressListener2, CancelToken
{
	private final JLabel messageLabel;
	private final JProgressBar progressBar;
	private final BaseAction cancelButton;
	private Cancellable cancelHandler;
	private Cursor savedCursor;


	public ProgressPanel(boolean cancellable)
	{
		this.progressBar = new JProgressBar(0, 100);

		this.messageLabel = new JLabel(UiStrings.getPleaseWaitText());
		ComponentUtils.setFixedSize(this.messageLabel, this.messageLabel.getPreferredSize());

		if (cancellable) {
			this.cancelButton = new BaseAction(UiStrings.getStopText()) {
				public void perform2()
				{
					ProgressPanel.this.runCancelHandler();
				}
			};
			// The button stays disabled until register supplies a non-null handler.
			this.cancelButton.setEnabled(false);
		}
		else {
			this.cancelButton = null;
		}
	}

	/**
	 * NaN switches the bar to indeterminate. Any other value goes through MathUtils.clamp with
	 * bounds 0.0 and 1.0, is scaled to a percentage and is truncated by the int cast, so 0.456
	 * shows 45.
	 */
	public void setProgress(final double progress)
	{
		SwingUtils.runOnEdt(new Runnable() {
                public void run()
                {
		            if (Double.isNaN(progress)) {
			            progressBar.setIndeterminate(true);
		            }
		            else {
			            progressBar.setIndeterminate(false);
			            int percentage = (int) (MathUtils.clamp(0.0, progress, 1.0) * 100.0);
			            progressBar.setValue(percentage);
		            }
                }
            });
	}

	public void accept(final String message) // Java-contract
	{
		SwingUtils.runOnEdt(new Runnable() {
			public void run()
			{
				messageLabel.setText(message);
			}
		});
	}

	public synchronized void register(final Cancellable handler)
	{
		this.cancelHandler = handler;
		SwingUtils.runOnEdt(new Runnable() {
			public void run()
			{
				if (cancelButton != null) {
					cancelButton.setEnabled(handler != null);
				}
			}
		});
	}

	public JComponent createPanel(boolean isStacked)
	{
		// isStacked has no effect without a stop button; in that case only the label and bar are
		// placed.
		if (this.cancelButton == null) {
			LayoutBuilder builder = new LayoutBuilder();
			builder.addColumn();

			builder.spacer();
			builder.nextRow();

			builder.spacer();

			builder.add(this.messageLabel, 0, 0);
			builder.add(this.progressBar, 2, 0);

			return builder.panel;
		}

		JButton button = ButtonFactory.createButton(this.cancelButton);

		if (isStacked) {
			LayoutBuilder builder = new LayoutBuilder();
			builder.addColumn();

			builder.fillRow();
			builder.spacer();
			builder.nextRow();

			builder.spacer();
			builder.nextRow();

			builder.addColumnSpacing();
			builder.add(this.messageLabel, 0, 0, 1, 2);
			builder.add(this.progressBar, 2, 0, 1, 2);
			builder.add(button, 4, 1);

			return builder.panel;
		}

		LayoutBuilder builder = new LayoutBuilder();
		builder.addColumn();

		builder.fillColumn();
		builder.fillRow();

		builder.spacer();
		builder.spacer(BorderMetrics.getDefault().gap);
		builder.addColumnSpacing();

		builder.endRow();

		builder.add(button, 1, 2, 3, 1, false, true, false, true);

		builder.add(this.messageLabel, 0, 0);
		builder.add(this.progressBar, 2, 0);

		return builder.panel;
	}

	public void startBusy()
	{
		this.progressBar.setValue(0);

		// Both cursor methods need the label inside a window, since
		// SwingUtilities.getWindowAncestor gives null otherwise. Unlike the update methods, they
		// touch components directly rather than through runOnEdt.
		Window window = this.getWindow();
		this.savedCursor = window.getCursor();
		window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void stopBusy()
	{
		// Restores the cursor saved by the last startBusy; if startBusy was never called,
		// savedCursor is null.
		this.getWindow().setCursor(this.savedCursor);
	}

	private void runCancelHandler()
	{
		Cancellable handler;
		synchronized (this) {
			handler = this.cancelHandler;
		}

		if (handler == null) {
			return;
		}

		// Clearing the registration first disables the button, so a second click before the next
		// registration finds no handler.
		this.register(null);

		handler.cancel();
	}

	private Window getWindow()
	{
		return SwingUtilities.getWindowAncestor(this.messageLabel);
	}
}
