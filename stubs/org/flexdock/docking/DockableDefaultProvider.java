/*
 * Stand-in for flexdock's DockableDefaultProvider, which Debian's flexdock 1.2.4 does not hold.
 * It keeps the dockables that DockingLayoutManager registers, by persistent id, and hands them
 * to flexdock as its DockableFactory when a saved layout is imported.
 */
package org.flexdock.docking;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public class DockableDefaultProvider implements DockableFactory {
  private final Map dockables = new HashMap();

  public void register(Dockable dockable) {
    dockables.put(dockable.getPersistentId(), dockable);
  }

  public Dockable getDockable(String id) {
    return (Dockable) dockables.get(id);
  }

  public Component getDockableComponent(String id) {
    Dockable dockable = getDockable(id);
    return dockable == null ? null : dockable.getComponent();
  }
}
