/*
 * Drives two frames through a WindowManager. The manager is installed with a delegate that matches
 * a frame to a context by title and records when the last window closes. Each frame is built,
 * initialized and shown on the event thread. The test then checks that the first frame opens at
 * its layout hint's bounds and what each frame's Window menu lists. It also checks that closing a
 * frame through getAction stores its current bounds back into the hint. The empty invokeAndWait
 * lets the events queued by the close run before the checks.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Frames as the window manager runs them: each registers, lists every open frame in its Window
 * menu, opens at the bounds its layout hint keeps and stores them there when it closes.
 */
public class WindowTest {

  /**
   * A minimal frame that is its own view window and target and builds no toolbar; its menu bar is
   * filled by configureMenuBar with a compact mnemonic assigner.
   */
  static final class Frame extends BaseFrame2 implements ViewWindow {
    Frame(WindowManager manager, String title) {
      super(manager);
      setTitle(title);
    }

    public ViewWindow getViewWindow() {
      return this;
    }

    public boolean isReady() {
      return true;
    }

    public void refresh() {
    }

    public BaseFrame2 getTarget() {
      return this;
    }

    public MenuModel createToolBar() {
      return null;
    }

    public JMenuBar createMenuBar() {
      JMenuBar bar = new JMenuBar();
      configureMenuBar(bar, MnemonicAssigner.createCompact());
      return bar;
    }

    public JComponent createContent() {
      return new JLabel(getTitle());
    }
  }

  @Test
  public void framesRegisterAndKeepTheirBounds() throws Exception {
    final boolean[] allClosed = new boolean[1];
    final WindowManager manager = WindowManager.install2(new WindowManagerDelegate() {
      public Image getIcon() {
        return null;
      }

      // Compares the title with the context object, so the context "Two" matches the frame titled
      // Two.
      public boolean isWindowFor(BaseFrame2 frame, Object ctx) {
        return frame.getTitle().equals(ctx);
      }

      // Recorded so the test can tell the last close from an earlier one.
      public void onAllWindowsClosed() {
        allClosed[0] = true;
      }

      public List getCustomizers() {
        return Collections.EMPTY_LIST;
      }
    });
    final WindowState hint = new WindowState();
    // The first frame must open at these bounds.
    hint.setBounds(new Rectangle(40, 50, 300, 200));
    final Frame[] frames = new Frame[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frames[0] = new Frame(manager, "One");
        // The hint is set before initialize and showWindow; the second frame gets no hint.
        frames[0].setLayoutHint(hint);
        frames[0].initialize();
        manager.showWindow(frames[0]);
        frames[1] = new Frame(manager, "Two");
        frames[1].initialize();
        manager.showWindow(frames[1]);
      }
    });
    assertEquals(new Rectangle(40, 50, 300, 200), frames[0].getBounds());
    assertTrue(manager.containsWindowFor("Two"));
    // Two frames are open, so the first frame's Window menu has two items, and the second item is
    // titled Two.
    assertEquals(2, frames[0].menuHandler.getItemCount());
    assertEquals("Two", frames[0].menuHandler.getItem(1).getText());

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Moves and resizes the frame so that the stored bounds differ from the hint's original
        // ones.
        frames[0].setBounds(60, 70, 320, 210);
        // Closes the frame through its action; the bounds it has at that moment end up in the
        // hint.
        frames[0].getAction().actionPerformed(null);
      }
    });
    // The Window menus are rebuilt once the closed event has been handled.
    SwingUtilities.invokeAndWait(new Runnable() {
      // Empty on purpose: returning from invokeAndWait means the events queued by the close have
      // been handled.
      public void run() {
      }
    });
    assertFalse(frames[0].isVisible());
    assertEquals(new Rectangle(60, 70, 320, 210), hint.getBounds());
    assertFalse(manager.containsWindowFor("One"));
    assertEquals(1, frames[1].menuHandler.getItemCount());
    // One frame is still open, so the delegate has not been told that all windows closed.
    assertFalse(allClosed[0]);

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frames[1].getAction().actionPerformed(null);
      }
    });
    // Closing the remaining frame reaches onAllWindowsClosed.
    assertTrue(allClosed[0]);
  }
}
