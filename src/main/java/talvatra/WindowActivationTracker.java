package talvatra;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Follows which window of the application is active and tells its listeners of each change, with
 * the previously and the newly active window (null while another application is active).
 */
public final class WindowActivationTracker {
  private static final WindowActivationTracker instance = new WindowActivationTracker();

  private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
  private Window active;

  public static WindowActivationTracker getInstance() {
    return instance;
  }

  private WindowActivationTracker() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("activeWindow", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        changeActive((Window) evt.getNewValue());
      }
    });
  }

  public final void addListener(PropertyChangeListener listener) {
    listeners.addPropertyChangeListener(listener);
  }

  public final void removeListener(PropertyChangeListener listener) {
    listeners.removePropertyChangeListener(listener);
  }

  public final void windowActivated(Window window) {
    changeActive(window);
  }

  /**
   * Only the active window can be deactivated; a late report for another window is dropped.
   */
  public final void windowDeactivated(Window window) {
    if (active == window) {
      changeActive(null);
    }
  }

  private void changeActive(Window window) {
    Window previous = active;
    active = window;
    if (previous != window) {
      listeners.firePropertyChange("activeWindow", previous, window);
    }
  }
}
