package talvatra;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Status bar of a window: status text, selection count, the running operation's message and
 * progress, and the number of bytes its connection has transferred. Setters may be called from any
 * thread.
 */
public final class DebugLogConfig {
  public final JComponent panel;
  private final JLabel statusLabel = new JLabel(" ");
  private final JLabel messageLabel = new JLabel(" ");
  private final JLabel transferLabel = new JLabel(" ");
  private final JProgressBar progressBar = new JProgressBar(0, 100);
  private long transferred;

  public DebugLogConfig(Window owner) {
    Assertions2.notNull(owner);
    JPanel right = new JPanel(new BorderLayout(8, 0));
    right.add(messageLabel, BorderLayout.WEST);
    right.add(progressBar, BorderLayout.CENTER);
    right.add(transferLabel, BorderLayout.EAST);
    JPanel bar = new JPanel(new BorderLayout(8, 0));
    bar.add(statusLabel, BorderLayout.CENTER);
    bar.add(right, BorderLayout.EAST);
    this.panel = bar;
  }

  public void setStatus(String text) {
    setText(statusLabel, text);
  }

  /**
   * Shows the number of selected items; zero shows nothing.
   */
  public void setLevel(int selected) {
    setText(statusLabel, selected == 0 ? "" : selected + " " + UiStrings.getSelectedText());
  }

  public void accept(String message) {
    setText(messageLabel, message);
  }

  /**
   * A fraction from 0 to 1; NaN shows an indeterminate bar.
   */
  public void setProgress(final double progress) {
    SwingUtils.runOnEdt(new Runnable() {
      public void run() {
        progressBar.setIndeterminate(Double.isNaN(progress));
        if (!Double.isNaN(progress)) {
          progressBar.setValue((int) (Math.max(0.0, Math.min(progress, 1.0)) * 100.0));
        }
      }
    });
  }

  public void count(long bytes) {
    long total;
    synchronized (this) {
      total = transferred += bytes;
    }
    setText(transferLabel, total / 1000 + " kB");
  }

  /**
   * Clears message, progress and byte count when an operation has ended.
   */
  public void reset() {
    synchronized (this) {
      transferred = 0;
    }
    setText(messageLabel, null);
    setText(transferLabel, null);
    setProgress(0.0);
  }

  private static void setText(final JLabel label, final String text) {
    SwingUtils.runLater(new Runnable() {
      public void run() {
        label.setText(text == null || text.length() == 0 ? " " : text);
      }
    });
  }
}
