/*
 * Drives a modal dialog the way the program shows it, from a background thread, because showing it
 * blocks the caller until the dialog closes. The test thread finds dialogs by polling
 * Window.getWindows for a showing dialog with a given title. It clicks actions and buttons on the
 * event dispatch thread, then joins the shower thread and reads the result that thread left in a
 * one-element array. The press helper picks invokeLater or invokeAndWait, so the test thread can
 * still reach a dialog that a click brings up.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The EOL style dialog as the program shows it: through a StatusSink, modal, OK checked by
 * execute().
 */
public class DialogTest {

  @Test
  public void okIsRefusedForInvalidInputAndClosesForValidInput() throws Exception {
    final LineEndingPanel panel = new LineEndingPanel();
    // A one-element array lets the anonymous thread write the result that the test reads after
    // join; it starts false.
    final boolean[] accepted = new boolean[1];
    Thread shower = show(panel, accepted);
    JDialog dialog = waitForDialog(EolStyles.title());

    // "Don't change" is refused: an error dialog comes up and the dialog stays open.
    press(panel.getRefreshAction(), false);
    JDialog error = waitForDialog("Input Failure");
    close(error);
    assertTrue(dialog.isVisible());
    // The shower thread still being alive shows that accept has not returned.
    assertTrue(shower.isAlive());

    // Swing components are looked up and clicked on the event dispatch thread.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ((AbstractButton) find(panel.getComponent(), EolStyles.unixEol())).doClick();
      }
    });
    press(panel.getRefreshAction(), true);
    // The join is bounded at 10 s, so a dialog that never closes fails the assertions instead of
    // hanging the test.
    shower.join(10000);
    assertTrue(accepted[0]);
    assertEquals("LF", panel.getValue());
    assertFalse(dialog.isVisible());
  }

  @Test
  public void cancelClosesWithoutConfirming() throws Exception {
    final LineEndingPanel panel = new LineEndingPanel();
    // The array starts true, so false afterwards proves accept returned false rather than leaving
    // the default.
    final boolean[] accepted = {true};
    Thread shower = show(panel, accepted);
    JDialog dialog = waitForDialog(EolStyles.title());
    press(panel.getRetryAction(), true);
    shower.join(10000);
    assertFalse(shower.isAlive());
    assertFalse(accepted[0]);
    assertFalse(dialog.isVisible());
  }

  /**
   * The "Please Wait" dialog of an operation started inside a dialog: once open it starts the
   * operation, Stop reaches the operation's Cancellable, and the end of the operation closes it.
   */
  @Test(timeout = 20000)
  public void pleaseWaitDialogRunsTheOperationUntilItEnds() throws Exception {
    final Callback2[] done = new Callback2[1];
    final boolean[] cancelled = new boolean[1];
    // The processor does nothing; the callback stands in for the operation by registering a
    // Cancellable and keeping the Callback2 without ending.
    DialogWindow.show(new RevisionProcessor() {
      public void process(ProgressListener2 progress, CancelToken token) {
      }
    }, new ProgressCallback() {
      public void execute(RevisionProcessor processor, ProgressListener2 progress, Callback2 callback) {
        callback.register(new Cancellable() {
          public void cancel() {
            cancelled[0] = true;
          }
        });
        done[0] = callback;
      }
    }, "Please Wait", new JFrame(), true);
    final JDialog dialog = waitForDialog("Please Wait");
    // The dialog starts the operation only once it is open, so done is set some time after the
    // dialog appears.
    while (done[0] == null) {
      Thread.sleep(10);
    }
    final AbstractButton stop = (AbstractButton) find(dialog.getContentPane(), UiStrings.getStopText());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        stop.doClick();
      }
    });
    // The flag is already set when the click returns, so Stop reaches the Cancellable
    // synchronously.
    assertTrue(cancelled[0]);
    // Ending the operation closes the dialog asynchronously, hence the poll of up to 200 × 50 ms.
    done[0].execute();
    for (int i = 0; i < 200 && dialog.isVisible(); i++) {
      Thread.sleep(50);
    }
    assertFalse(dialog.isVisible());
  }

  static Thread show(final DialogPane pane, final boolean[] accepted) {
    Thread shower = new Thread() {
      public void run() {
        accepted[0] = TextMatcher.empty().accept(pane);
      }
    };
    shower.start();
    return shower;
  }

  static void press(final BaseAction action, boolean wait) throws Exception {
    Runnable click = new Runnable() {
      public void run() {
        // A null event is passed, so the action must not read its ActionEvent.
        action.actionPerformed(null);
      }
    };
    if (wait) {
      SwingUtilities.invokeAndWait(click);
    } else {
      SwingUtilities.invokeLater(click);
    }
  }

  /**
   * Polls up to 200 times at 50 ms, about 10 s. isShowing keeps a hidden dialog with the same
   * title from matching, and the AssertionError fails the test when nothing appears.
   */
  static JDialog waitForDialog(String title) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++) {
        if (windows[j] instanceof JDialog && windows[j].isShowing() && title.equals(((JDialog) windows[j]).getTitle())) {
          return (JDialog) windows[j];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("No dialog " + title);
  }

  static void close(final JDialog dialog) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Sends WINDOW_CLOSING as the title-bar close button would, leaving the dialog's own close
        // handling to decide, then polls until it hides.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
      }
    });
    for (int i = 0; i < 200 && dialog.isVisible(); i++) {
      Thread.sleep(50);
    }
    assertFalse(dialog.isVisible());
  }

  /**
   * Depth-first search for the first button whose text equals text exactly; returns null if none
   * matches.
   */
  static Component find(Container container, String text) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof AbstractButton && text.equals(((AbstractButton) children[i]).getText())) {
        return children[i];
      }
      if (children[i] instanceof Container) {
        Component found = find((Container) children[i], text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
