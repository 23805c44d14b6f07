/*
 * Keeps one ObserverEntry per added view, each holding that view's menu controllers, and answers
 * lookups across them. Views and controllers are matched by identity. Each successful add or
 * remove of a view calls notifyChanged with true, and each one for a controller calls it with
 * false.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ObserverRegistry {
  private final Collection entries = new ArrayList();
  private final Collection listeners = new ArrayList();

  public boolean isEmpty() {
    return entries.isEmpty();
  }

  public Collection getTargets() {
    List result = new ArrayList();
    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      ObserverEntry list = (ObserverEntry) it.next();
      result.add(ObserverEntry.getObserver(list));
    }
    return result;
  }

  public Collection getAllItems() {
    List result = new ArrayList();
    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) it.next();
      result.add(ObserverEntry.getObserver(entry));
      // The flattened order is each view followed directly by its controllers, in insertion order.
      result.addAll(ObserverEntry.getHandlers(entry));
    }
    return result;
  }

  public boolean hasSingleEntry() {
    return entries.size() == 1;
  }

  public void add(BaseFrame2 view) {
    Assertions2.notNull(view);
    // There is no duplicate check. Adding the same view twice creates two entries, and remove then
    // drops only the first.
    entries.add(new ObserverEntry(view, null));
    notifyChanged(true);
  }

  public void remove(BaseFrame2 owner) {
    Assertions2.notNull(owner);
    for (Iterator it = this.entries.iterator(); it.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) it.next();
      if (ObserverEntry.getObserver(entry) == owner) {
        it.remove();
        notifyChanged(true);
        return;
      }
    }
  }

  public BaseFrame2 findOwner(AbstractMenuController command) {
    for (Iterator i = entries.iterator(); i.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) i.next();
      for (Iterator j = ObserverEntry.getHandlers(entry).iterator(); j.hasNext(); ) {
        AbstractMenuController cmd = (AbstractMenuController) j.next();
        // The first entry holding this exact instance wins. A null result means no view owns it.
        if (cmd == command) {
          return ObserverEntry.getObserver(entry);
        }
      }
    }
    return null;
  }

  public void addItem(ViewWindow view, AbstractMenuController command) {
    Assertions2.notNull(view);
    Assertions2.notNull(command);
    for (Iterator it = this.entries.iterator(); it.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) it.next();
      // A view with no entry is ignored silently, and the controller is then not stored anywhere.
      if (ObserverEntry.getObserver(entry) == view) {
        ObserverEntry.attach(entry, command);
        notifyChanged(false);
        return;
      }
    }
  }

  public void removeItem(AbstractMenuController command) {
    Assertions2.notNull(command);
    for (Iterator it = this.entries.iterator(); it.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) it.next();
      // Stops at the first entry that held the controller. Nothing happens if no entry did.
      if (ObserverEntry.detach(entry, command)) {
        notifyChanged(false);
        return;
      }
    }
  }

  public Collection getItems(BaseFrame2 view) {
    Assertions2.notNull(view);
    for (Iterator it = this.entries.iterator(); it.hasNext(); ) {
      ObserverEntry entry = (ObserverEntry) it.next();
      if (ObserverEntry.getObserver(entry) == view) {
        // This is a copy, so callers may change it. The unknown-view result below is the shared
        // immutable empty list, which rejects changes.
        return new ArrayList(ObserverEntry.getHandlers(entry));
      }
    }
    return Collections.EMPTY_LIST;
  }


  private void notifyChanged(boolean b) {
    for (Iterator i = listeners.iterator(); i.hasNext(); ) {
      i.next();
    }
  }
}
