package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The text viewports of one view and which of them last had the focus. Listeners run when that
 * changes.
 */
public final class FocusTracker {
  private final List viewports;
  private final List listeners = new ArrayList();
  private TextViewport focused;

  public FocusTracker(TextViewport[] viewports) {
    this.viewports = Arrays.asList(viewports);
    for (int i = 0; i < viewports.length; i++) {
      final TextViewport viewport = viewports[i];
      viewport.textArea.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          setFocused(viewport);
        }
      });
    }
  }

  public final Iterator getItems() {
    return viewports.iterator();
  }

  /**
   * The viewport that last had the focus, or null.
   */
  public final TextViewport getFocused() {
    return focused;
  }

  public final ConflictSide getActiveSide() {
    return focused != null ? focused.textArea : null;
  }

  public final void addListener(Performable listener) {
    listeners.add(listener);
  }

  /**
   * Keeps the focused viewport while it is enabled; otherwise the first enabled one takes its
   * place.
   */
  public final void selectFirstAvailable() {
    if (focused != null && focused.textArea.isEnabled()) {
      return;
    }
    for (Iterator it = viewports.iterator(); it.hasNext();) {
      TextViewport viewport = (TextViewport) it.next();
      if (viewport.textArea.isEnabled()) {
        setFocused(viewport);
        return;
      }
    }
    setFocused(null);
  }

  private void setFocused(TextViewport viewport) {
    if (viewport == focused) {
      return;
    }
    focused = viewport;
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((Performable) it.next()).perform();
    }
  }
}
