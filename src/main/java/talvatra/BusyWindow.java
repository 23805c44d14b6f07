/*
 * Shows a DialogPane in a window that blocks the calling thread until stopWaiting is called.
 * showModal must run off the event dispatch thread and must not be reentered. It lays the window
 * out on the EDT, using any bounds the pane's helper remembered or else centring it.
 * runWhileWaiting then shows the window and joins a waiter thread that ends only when interrupted.
 * Once the window is hidden and disposed, its bounds are written back to the helper so the next
 * show reuses them.
 */
package talvatra;

import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public final class BusyWindow extends BaseWindow implements Refreshable2 {
  private final DialogPane model;
  private Thread waiter;

  public BusyWindow(DialogPane dialog, Image icon) {
    super(dialog.title);
    model = dialog;
    setIconImage(icon);
  }

  public final void setup() {
    setTitle(model.title);
    model.initOnce();
    getContentPane().add(model.getComponent());
  }

  public final void release() {
    super.release();
    model.onOpen();
  }

  public final void handleUpdate() {
    model.resetResult();
  }

  /**
   * Only valid while showModal is blocked: waiter is null at other times and the assertion rejects
   * the call. The interrupt ends the join in runWhileWaiting.
   */
  public final void stopWaiting() throws WindowCloseException {
    super.stopWaiting();
    Assertions2.notNull(waiter);
    waiter.interrupt();
  }

  public final void notifyUpdated() {
    refreshWindow();
  }

  public final boolean showModal() {
    if (SwingUtilities.isEventDispatchThread()) {
      Assertions2.fail("Cannot show in EDT!");
    }
    if (waiter != null) {
      Assertions2.fail("Recursive call");
    }
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        BusyWindow.this.initialize();
        ComponentUtils.adjustWindowSize(BusyWindow.this, BusyWindow.getModel(BusyWindow.this).getComponent());
        Rectangle rectangle = BusyWindow.getModel(BusyWindow.this).getHelper().getBounds();
        if (rectangle != null) {
          BusyWindow.this.setBounds(rectangle);
        } else {
          BusyWindow.this.setLocationRelativeTo(null);
        }
        BusyWindow.this.setResizable(BusyWindow.getModel(BusyWindow.this).enabled);
      }
    });

    runWhileWaiting();

    model.getHelper().setBounds(getBounds());
    if (model.result == 2) {
      return true;
    } else {
      return false;
    }

  }

  // Shows the window and blocks the calling thread until stopWaiting() interrupts the waiter.
  private void runWhileWaiting() {
    setVisible(true);
    waiter = new Thread() {
      public final void run() {
        try {
          do {
            Thread.sleep(0x186a0L);
          } while (true);
        } catch (InterruptedException interruptedexception) {
          return;
        }
      }

    };

    try {
      SwingUtils.runOnEdt(new Runnable() {
        public final void run() {
          SwingUtils.sleepSeconds(3D);
          BusyWindow.this.repaint();
        }
      });
      waiter.start();
      try {
        waiter.join();
      } catch (InterruptedException e) {
        Assertions2.logException(e);
      }
      setVisible(false);
      dispose();
    } finally {
      waiter = null;
    }
  }

  public static DialogPane getModel(BusyWindow mc) {
    return mc.model;
  }
}
