package talvatra;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A column of the working-copy file table shown in the change report's file list: each row's
 * working-copy entry is handed to the column, for its text and its sort order.
 */
public final class SortComparator implements TableColumnDescriptor {
  private final TableColumnDescriptor column;

  public SortComparator(TableColumnDescriptor column) {
    Assertions2.notNull(column);
    this.column = column;
  }

  /**
   * The entry of a report row, or null when the row has none.
   */
  private static ChangeEntry2 entryOf(Object row) {
    return row != null ? ((ItemWrapper) row).info.pair.location : null;
  }

  public final String getName() {
    return column.getName();
  }

  public final TableCellRenderer getRenderer() {
    final TableCellRenderer renderer = column.getRenderer();
    return new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int col) {
        return renderer.getTableCellRendererComponent(table, entryOf(value), selected, focused, row, col);
      }
    };
  }

  public final int compare(Object first, Object second, boolean ascending) {
    return column.compare(entryOf(first), entryOf(second), ascending);
  }
}
