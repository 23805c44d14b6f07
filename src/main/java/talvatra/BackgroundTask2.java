package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs run() on the event thread once the delay has passed after schedule(). With restart set,
 * each schedule() starts the delay again, so a burst of calls runs once after the last one;
 * otherwise the calls during a pending delay are merged into that one run.
 */
public abstract class BackgroundTask2 {

  private final Timer timer;
  private final boolean restart;

  protected BackgroundTask2(int delay, boolean restart) {
    this.restart = restart;
    this.timer = new Timer(delay, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        run();
      }
    });
    this.timer.setRepeats(false);
  }

  public abstract void run();

  public final void schedule() {
    if (restart) {
      timer.restart();
    }
    else if (!timer.isRunning()) {
      timer.start();
    }
  }

  public final void cancel() {
    timer.stop();
  }
}
