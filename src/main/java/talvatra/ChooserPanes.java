package talvatra;

import javax.swing.JComponent;
import javax.swing.JTree;

/**
 * The branch and tag browser's two panes: the tree of branch folders beside the table of the
 * selected folder's entries.
 */
public final class ChooserPanes {
  private final ScrollPane treePane;
  public final ResourceSet model;
  public final JComponent view;

  public ChooserPanes(ScrollPane treePane, TableScrollPane tablePane, ColumnGroup group) {
    this.treePane = treePane;
    this.model = tablePane.model;
    LayoutBuilder builder = new LayoutBuilder();
    builder.addRow(0, group);
    builder.addRow();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.add(treePane, 0, 0);
    builder.add(tablePane, 0, 2);
    this.view = builder.panel;
  }

  /**
   * True while the tree shows no folders.
   */
  public boolean isEmpty() {
    return !((JTree) treePane.getViewport().getView()).isRootVisible();
  }
}
