/*
 * Pairs one BaseFrame2 observer with a list of menu controllers, reached through static helpers
 * that ObserverRegistry calls. The observer must not be null and is fixed at construction.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObserverEntry {
  private final List handlers = new ArrayList();

  private final BaseFrame2 observer;

  private ObserverEntry(BaseFrame2 observer) {
    Assertions2.notNull(observer);
    this.observer = observer;
  }

  private void addHandler(AbstractMenuController command) {
    this.handlers.add(command);
  }

  private boolean removeHandler(AbstractMenuController command) {
    for (Iterator it = this.handlers.iterator(); it.hasNext();) {
      AbstractMenuController cmd = (AbstractMenuController) it.next();
      // Matching is by identity. Only the exact instance is removed, and only its first
      // occurrence, since addHandler allows duplicates.
      if (cmd == command) {
        it.remove();
        return true;
      }
    }
    return false;
  }

  public static BaseFrame2 getObserver(ObserverEntry o) {
    return o.observer;
  }

  public static List getHandlers(ObserverEntry o) {
    // Returns the live list, so any caller that changes it changes this entry.
    return o.handlers;
  }

  public ObserverEntry(BaseFrame2 owner, ObserverEntryTag tag) {
    this(owner);
  }

  public static void attach(ObserverEntry o, AbstractMenuController h) {
    o.addHandler(h);
  }

  public static boolean detach(ObserverEntry e, AbstractMenuController command) {
    return e.removeHandler(command);
  }
}
