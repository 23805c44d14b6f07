/*
 * Runs a RevisionProcessor through a TaskExecutor while a ProgressPanel shows the busy state, and
 * calls onFinished with the start message if a one-shot, one-second Swing timer fires before
 * stopTimer deactivates it. start must run on the event thread. Each run is wrapped in a
 * CallbackWrapper that counts active runs. When a run ends, the wrapper posts itself to the event
 * thread and calls finish once the count is zero.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public abstract class DelayedActionController {
  public final ProgressPanel state;
  public final TaskExecutor executor;
  private PollTimerListener pollTimer;
  /**
   * Raised and lowered in CallbackWrapper.process and read in CallbackWrapper.run to decide
   * whether finish may be called.
   */
  private int activeCount;

  public abstract void onFinished(final String message);

  public abstract void onStop();

  public DelayedActionController(final boolean cancelable, final TaskExecutor executor) {
    Assertions2.notNull(executor);

    this.state = new ProgressPanel(cancelable);
    this.executor = executor;
  }

  public void onBusyChanged(final boolean enabled) {
  }

  /**
   * Called when the view is active again after a task; disposed tells whether it was closed
   * meanwhile.
   */
  public void onActiveChanged(final boolean disposed) {
  }

  public final void start(final String message, final RevisionProcessor processor) {
    SwingUtils.assertEdt();
    Assertions2.notNull(message);
    Assertions2.notNull(processor);

    state.startBusy();

    // An existing timer is reused, so a second start before stopTimer neither restarts the
    // one-second wait nor changes its message.
    if (pollTimer == null) {
      pollTimer = new PollTimerListener(message);
      pollTimer.start();
    }

    // This callback only hands the cancel handle to the progress panel, so the panel can cancel
    // the task; execute does nothing.
    final Callback2 o = new Callback2() {
      public void register(final Cancellable cancelable) {
        state.register(cancelable);
      }

      public void execute() {
      }
    };
    executor.execute(new CallbackWrapper(processor, DelayedActionController.this), state, o);
  }

  public final void stopTimer() {
    if (pollTimer != null) {
      // The Swing timer is not stopped, only flagged, so a tick already queued still arrives but
      // returns early; clearing the field lets the next start build a fresh timer.
      pollTimer.deactivate();
      pollTimer = null;
    }
  }

  public void finish(final boolean success) {
    onStop();
    state.stopBusy();
    // Reports true here after the false sent when the CallbackWrapper was built, so overrides see
    // a matching pair; false to onActiveChanged means the view was not disposed.
    onBusyChanged(true);
    onActiveChanged(false);
  }

  private final class PollTimerListener implements ActionListener {
    private final String message;
    private final Timer timer;
    private boolean active = true;

    PollTimerListener(final String text) {
      this.message = text;
      timer = new Timer(1000, this); // wait for a second
      // Fires once, so onFinished runs at most one time per timer.
      timer.setRepeats(false);
    }

    public synchronized void actionPerformed(final ActionEvent e) {
      SwingUtils.assertEdt();
      if (!active) return;


      onFinished(message);
    }

    public void deactivate() {
      SwingUtils.assertEdt();
      active = false;
    }

    public void start() {
      timer.start();
    }
  }

  protected static final class CallbackWrapper implements RevisionProcessor, Runnable {

    private final RevisionProcessor callback;
    private final DelayedActionController owner;
    private boolean succeeded;

    public CallbackWrapper(final RevisionProcessor callback, final DelayedActionController owner) {

      Assertions2.notNull(callback);
      Assertions2.notNull(owner);

      this.callback = callback;
      this.owner = owner;
      // The owner hears of the busy change as soon as the wrapper is built, before the executor
      // runs it.
      this.owner.onBusyChanged(false);
    }

    public void process(final ProgressListener2 progress, final CancelToken cancelToken) {
      DelayedActionController.incrementActive(owner);
      // Reset before each run so a ProfileException leaves succeeded false.
      succeeded = false;
      try {
        callback.process(progress, cancelToken);
        succeeded = true;
      }
      catch(ProfileException e) {
      }
      finally {
        // The count is lowered and run is posted to the event thread whether the processor
        // returned, threw ProfileException or threw anything else.
        DelayedActionController.decrementActive(owner);
        SwingUtils.runOnEdt(this);
      }
    }

    public void run() {
      // finish is called only if no wrapper is between its increment and decrement when this runs
      // on the event thread.
      if (DelayedActionController.getActiveCount(owner) == 0) {
        owner.finish(succeeded);
      }
    }
  }

  public static int getActiveCount(final DelayedActionController control) {
    return control.activeCount;
  }

  public static int decrementActive(final DelayedActionController control) {
    // Returns the count before the change, since the postfix operator yields the old value;
    // incrementActive does the same.
    return control.activeCount--;
  }

  public static int incrementActive(final DelayedActionController control) {
    return control.activeCount++;
  }
}
