/*
 * Presents a SplitPanel as a FlexDock dockable: its tab shows the given title, the panel's drag
 * source can start drags, and the constructor registers it with DockingManager.
 */
package talvatra;

import java.awt.Component;

import org.flexdock.docking.DockingManager;
import org.flexdock.docking.defaults.AbstractDockable;

public final class DockableView2 extends AbstractDockable {
  private final SplitPanel content;

  public DockableView2(SplitPanel content, String persistentId, String tabTitle) {
    super(persistentId);
    this.content = content;
    setTabText(tabTitle);
    getDragSources().add(content.dragSource);
    DockingManager.registerDockable(this);
  }

  public Component getComponent() {
    return content;
  }
}
