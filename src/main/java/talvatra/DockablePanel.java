/*
 * Turns a split browser layout into a FlexDock dockable: its split pane becomes the docked content
 * inside a BorderLayout panel, and its tree and table are added as drag sources so dragging either
 * one moves the dockable.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.flexdock.docking.DockingManager;
import org.flexdock.docking.defaults.AbstractDockable;

public final class DockablePanel extends AbstractDockable {
    private final JPanel contentPanel = new JPanel();

    public DockablePanel(BrowserSplitLayout viewController, String name, String title) {
        super(name);

        getDragSources().add(viewController.treeComponent);
        getDragSources().add(viewController.tableComponent);

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(viewController.splitPane);

        setTabText(title);
        DockingManager.registerDockable(this);
    }

    public final Component getComponent() {
        return contentPanel;
    }
}
