/*
 * Keeps ProjectViewController listeners in the order added and passes the settings to each one's
 * changeProject on fireEvent. Null listeners fail the assertion; a listener added twice is
 * notified twice.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerList {
  private final List listeners;

  public ListenerList() {
    this.listeners = new ArrayList();
  }

  public final void addListener(ProjectViewController listener) {
    Assertions2.notNull(listener);
    this.listeners.add(listener);
  }

  public final void fireEvent(WorkingCopySettings settings) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      ProjectViewController listener = ((ProjectViewController)it.next());
      listener.changeProject(settings);
    }
  }
}
