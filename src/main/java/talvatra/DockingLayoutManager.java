/*
 * Builds a three-panel docking arrangement with FlexDock and saves, restores or resets it as XML
 * text. The constructor docks the tree, output and tmate panels into dockingPort and registers
 * each with a DockableDefaultProvider. importLayout uses that provider to find dockables by id
 * when restoreLayout applies parsed XML. resetLayout sends a built-in XML layout through the same
 * restore path.
 */
package talvatra;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.flexdock.docking.DockableDefaultProvider;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.state.LayoutNode;
import org.flexdock.docking.state.PersistenceException;

public final class DockingLayoutManager {
    public final DockingPortImpl dockingPort = new DockingPortImpl();
    private final DockableDefaultProvider provider;

    /**
     * The ids treeTable, output and tmate must match the dockableId values in saved and default
     * XML, or restored nodes find no dockable. Output docks south of the tree with 0.25, and tmate
     * docks east of output with 0.5.
     */
    public DockingLayoutManager(BaseFrame2 layoutContext, BrowserSplitLayout treePanel, SplitPanel outputPanel, SplitPanel tmatePanel) {
        final DockableView2 outputDockable = new DockableView2(outputPanel, "output", outputPanel.titleLabel.getText());
        final DockableView2 tmateDockable = new DockableView2(tmatePanel, "tmate", tmatePanel.titleLabel.getText());
        final DockablePanel dockablePanel = new DockablePanel(treePanel, "treeTable", "Directories/Files");
        DockingManager.dock(dockablePanel, this.dockingPort, "CENTER");
        DockingManager.dock(outputDockable, dockablePanel, "SOUTH", 0.25f);
        DockingManager.dock(tmateDockable, outputDockable, "EAST", 0.5f);
        this.provider = new DockableDefaultProvider();
        this.provider.register(dockablePanel);
        this.provider.register(outputDockable);
        this.provider.register(tmateDockable);
    }

    /**
     * Returns null when writing fails, so callers must read null as no layout saved.
     */
    public final String saveLayout() {
        try {
            final StringWriter stringWriter = new StringWriter();
            final PerspectiveXmlPersistence layoutPersistence = PerspectiveXmlPersistence.create();
            layoutPersistence.writeLayout(stringWriter, this.dockingPort.exportLayout());
            stringWriter.close();
            return stringWriter.toString();
        } catch (IOException e) {
            return null;
        } catch (PersistenceException e) {
            return null;
        }
    }

    /**
     * Null input, unreadable XML and an empty parse result all leave the current layout unchanged,
     * with no error reported.
     */
    public final void restoreLayout(String restoredLayout) {
        if (restoredLayout == null) {
            return;
        }
        try {
            final LayoutNode layout = PerspectiveXmlPersistence.create().readLayout(new StringReader(restoredLayout));
            if (layout != null) {
                this.dockingPort.importLayout(layout, this.provider);
            }
        } catch (IOException e) {
            return;
        } catch (PersistenceException e) {
            return;
        }
    }

    public final void resetLayout() {
        restoreLayout(defaultLayoutXml());
    }

    /**
     * Nests the tree above a horizontal split of output and tmate, with split values 0.75 and 0.5,
     * using the same ids the constructor registers.
     */
    private static String defaultLayoutXml() {
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<DockingPortNode>");
        stringBuffer.append("<SplitNode dockingRegion=\"south\" orientation=\"vertical\" percentage=\"0.75\" region=\"left\">");
        stringBuffer.append("<DockingPortNode>");
        stringBuffer.append("<DockableNode dockableId=\"treeTable\"/>");
        stringBuffer.append("</DockingPortNode>");
        stringBuffer.append("<DockingPortNode>");
        stringBuffer.append("<SplitNode dockingRegion=\"east\" orientation=\"horizontal\" percentage=\"0.5\" region=\"left\">");
        stringBuffer.append("<DockingPortNode>");
        stringBuffer.append("<DockableNode dockableId=\"output\"/>");
        stringBuffer.append("</DockingPortNode>");
        stringBuffer.append("<DockingPortNode>");
        stringBuffer.append("<DockableNode dockableId=\"tmate\"/>");
        stringBuffer.append("</DockingPortNode>");
        stringBuffer.append("</SplitNode>");
        stringBuffer.append("</DockingPortNode>");
        stringBuffer.append("</SplitNode>");
        stringBuffer.append("</DockingPortNode>");
        return stringBuffer.toString();
    }
}
