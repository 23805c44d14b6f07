package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * A shared on/off flag whose observers are refreshed when it changes.
 */
public final class ObserverList {
  public boolean active;
  private final List observers = new ArrayList();

  public final void addObserver(Refreshable observer) {
    observers.add(observer);
  }

  public final void setActive(boolean active) {
    if (this.active == active) {
      return;
    }
    this.active = active;
    for (int i = 0; i < observers.size(); i++) {
      ((Refreshable) observers.get(i)).refresh();
    }
  }
}
