package talvatra;

import org.flexdock.docking.DockableDefaultProvider;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.defaults.DefaultDockingPort;
import org.flexdock.docking.state.LayoutNode;

/**
 * The docking port of the project window. A saved layout is imported with the window's own
 * dockables, which the provider resolves by their ids.
 */
public final class DockingPortImpl extends DefaultDockingPort {
  public final void importLayout(LayoutNode layout, DockableDefaultProvider provider) {
    DockingManager.setDockableFactory(provider);
    importLayout(layout);
  }
}
