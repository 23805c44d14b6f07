package talvatra;

import java.util.List;

/**
 * Tree table with the given columns.
 */
public final class ItemListModel extends TreeTablePanel {

  /**
   * Constructor.
   *
   * @param columns the columns to render
   */
  public ItemListModel(List columns, NodeIconProvider iconProvider, TreeWalker treeWalker) {
    super(columns, iconProvider, treeWalker);
  }

  /**
   * The table model of the columns given at construction.
   */
  public final ColumnTableModel getColumns() {
    return (ColumnTableModel) table;
  }
}
