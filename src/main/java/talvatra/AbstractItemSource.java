package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A source of log items that tells its result listeners of new items. Events fired between
 * beginChange and endChange reach the listeners when the outermost change ends.
 */
public abstract class AbstractItemSource {
  public final String id;
  protected final LogEntry2[] defaultEntries = new LogEntry2[0];
  private final List listeners = new ArrayList();
  private final List pending = new ArrayList();
  private int changeDepth;

  public AbstractItemSource(String id) {
    this.id = id;
  }

  public final synchronized void addListener(ResultListener listener) {
    listeners.add(listener);
  }

  public final synchronized void removeListener(ResultListener listener) {
    listeners.remove(listener);
  }

  /**
   * The number of listeners that receive this source's events.
   */
  public final synchronized int getEventCount() {
    return listeners.size();
  }

  protected final synchronized void beginChange() {
    changeDepth++;
  }

  protected final void endChange() {
    List events;
    synchronized (this) {
      if (--changeDepth > 0) {
        return;
      }
      events = new ArrayList(pending);
      pending.clear();
    }
    for (Iterator it = events.iterator(); it.hasNext(); ) {
      deliver((ItemsEvent) it.next());
    }
  }

  protected final void fireEvent(ItemsEvent event) {
    synchronized (this) {
      if (changeDepth > 0) {
        pending.add(event);
        return;
      }
    }
    deliver(event);
  }

  private void deliver(ItemsEvent event) {
    List receivers;
    synchronized (this) {
      receivers = new ArrayList(listeners);
    }
    for (Iterator it = receivers.iterator(); it.hasNext(); ) {
      ((ResultListener) it.next()).onResult(event);
    }
  }
}
