package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.Timer;

/**
 * Runs the listener once the texts of a view have not changed for the delay, so that a diff is
 * computed again after editing.
 */
public final class TextChangeWatcher implements Performable {
  private final Timer timer;
  private Task2 listener;

  public TextChangeWatcher(ViewProvider view, int delay) {
    this.timer = new Timer(delay, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        run();
      }
    });
    this.timer.setRepeats(false);
    for (Iterator it = view.getGroup().getItems(); it.hasNext();) {
      ((TextViewport) it.next()).textArea.addUpdateListener(this);
    }
  }

  /**
   * Replaces the listener and runs it at once.
   */
  public final void setListener(Task2 listener) {
    timer.stop();
    this.listener = listener;
    run();
  }

  /**
   * Runs the listener after the delay; a further call before then starts the delay again.
   */
  public final void refresh() {
    timer.restart();
  }

  public final void perform() {
    refresh();
  }

  private void run() {
    if (listener != null) {
      listener.execute();
    }
  }
}
