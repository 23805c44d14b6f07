package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The repository browser's split view: the directory tree on the left, the filter and the table
 * of the selected directory on the right, and the browser's toolbar.
 */
public final class BrowserSplitLayout {
  public final JSplitPane splitPane;
  public final Component treeComponent;
  public final Component tableComponent;
  public final MenuModel toolBar = MenuModel.create("browser");

  public BrowserSplitLayout(TreeTablePanel treeTable, SelectionContext selection) {
    this(treeTable);
    Assertions2.notNull(selection);
  }

  /**
   * The project window's split view of its directory tree and file table.
   */
  public BrowserSplitLayout(TreeTablePanel treeTable) {
    Assertions2.notNull(treeTable);
    treeComponent = treeTable.getTree();
    tableComponent = treeTable.getTable();

    JPanel tablePanel = new JPanel(new BorderLayout(0, DialogPane.getDefaultGap() / 2));
    tablePanel.add(treeTable.getFilterComponent(), BorderLayout.NORTH);
    tablePanel.add(treeTable.tableScroll, BorderLayout.CENTER);
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeTable.treeScroll, tablePanel);
  }

  public final void setSplitLocation(int location) {
    splitPane.setDividerLocation(location);
  }
}
