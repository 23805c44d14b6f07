/*
 * Helpers for running work on the Swing event dispatch thread, checking for that thread, and
 * sleeping.
 */
package talvatra;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public final class SwingUtils {
  public static void runOnEdt(Runnable runnable) {
    // Runs inline when already on the dispatch thread, since SwingUtilities.invokeAndWait throws
    // when called from that thread.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      invokeAndWait(runnable);
    }
  }

  public static void runLater(Runnable runnable) {
    // On the dispatch thread the runnable runs at once, not after events already queued.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }

  public static void sleepSeconds(double seconds) {
    try {
      // Converts seconds to milliseconds, so 1.5 gives 1500. An interrupt ends the sleep early
      // without further notice.
      Thread.sleep(NumberRounding.roundToInt(seconds * 1000));
    }
    catch (InterruptedException e) {
      // ignore
    }
  }

  public static void assertEdt() {
    if (!SwingUtilities.isEventDispatchThread())
      Assertions2.fail("Current thread isn't the event dispatch thread!");
  }

  public static void assertEdtFor(JComponent component) {
    Assertions2.notNull(component);

    // The check applies only when the component's window exists and is visible.
    assertEdtIfVisible(SwingUtilities.getWindowAncestor(component));
  }

  public static void assertEdtIfVisible(Window win) {
    if ((win != null) && win.isVisible())
      assertEdt();
  }

  public static void invokeAndWait(Runnable task) {
    try {
      SwingUtilities.invokeAndWait(task);
    }
    catch (InterruptedException e) {
      Assertions2.logException(e);
    }
    catch (InvocationTargetException e) {
      // Out-of-memory errors from the task are rethrown. Other failures are only logged, so
      // callers never see them.
      if (e.getCause() instanceof OutOfMemoryError)
        throw (OutOfMemoryError) e.getCause();
      Assertions2.logException(e);
    }
  }

}
