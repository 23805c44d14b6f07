package talvatra;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Top-level window of the program. It tracks the active and the main window, builds its content
 * and registers when initialized, keeps the bounds given by a layout hint up to date, and asks
 * its hooks before it closes.
 */
public abstract class BaseWindow extends JFrame {
  private static BaseWindow activeWindow;
  private static BaseWindow mainWindow;

  private BaseAction closeAction;
  private WindowState boundsStore;

  public BaseWindow() {
    this(null);
  }

  public BaseWindow(String title) {
    super(title);
    // The first window created is the main window.
    if (mainWindow == null) {
      mainWindow = this;
    }
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public final void windowOpened(WindowEvent e) {
        release();
        onDispose();
      }

      public final void windowClosing(WindowEvent e) {
        // A BaseFrame2 asks its settings first, through its own listener.
        if (!(BaseWindow.this instanceof BaseFrame2)) {
          closeWindow();
        }
      }

      public final void windowClosed(WindowEvent e) {
        if (activeWindow == BaseWindow.this) {
          activeWindow = null;
        }
        if (mainWindow == BaseWindow.this) {
          mainWindow = null;
        }
      }

      public final void windowActivated(WindowEvent e) {
        activeWindow = BaseWindow.this;
      }
    });
  }

  public static BaseWindow getActiveWindow() {
    return activeWindow;
  }

  public static BaseWindow getMainWindow() {
    return mainWindow;
  }

  /**
   * Builds the content, gives the window its preferred size and registers it. The native window
   * is made only when it is first shown.
   */
  public void initialize() {
    setup();
    setSize(getPreferredSize());
    register();
  }

  /**
   * Fills the content pane.
   */
  public void setup() {
  }

  public void register() {
  }

  public void detach() {
    closeWindow();
  }

  /**
   * Throwing keeps the window open.
   */
  public void unregister() throws WindowCloseException {
  }

  /**
   * Throwing keeps the window open.
   */
  public void stopWaiting() throws WindowCloseException {
  }

  /**
   * Called once the window is shown.
   */
  public void release() {
  }

  /**
   * Called once the window is shown, after release: a view registers here what unregister
   * removes when it closes.
   */
  public void onDispose() {
  }

  /**
   * Closes the window unless a hook refuses.
   */
  public void closeWindow() {
    try {
      stopWaiting();
      unregister();
    } catch (WindowCloseException e) {
      return;
    }
    setVisible(false);
    dispose();
  }

  public void refreshWindow() {
    closeWindow();
  }

  /**
   * Stored bounds win over the computed ones. The window keeps the hint and stores its bounds in it
   * whenever it is hidden.
   */
  public void applyLayoutHint(WindowState hint, Rectangle computed) {
    boundsStore = hint;
    Rectangle bounds = hint.getBounds();
    setBounds(bounds != null ? bounds : computed);
  }

  public void setVisible(boolean visible) {
    if (!visible && boundsStore != null && isVisible()) {
      boundsStore.setBounds(getBounds());
    }
    super.setVisible(visible);
  }

  /**
   * The close action: it closes the window the way its close button does.
   */
  public final BaseAction getAction() {
    if (closeAction == null) {
      closeAction = new BaseAction(MenuDefaults.getDefaultLabel()) {
        public final void perform2() {
          dispatchEvent(new WindowEvent(BaseWindow.this, WindowEvent.WINDOW_CLOSING));
        }
      };
    }
    return closeAction;
  }
}
