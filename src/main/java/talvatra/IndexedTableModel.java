/*
 * Base table model whose column headers are cached from getColumnNames and whose column widths are
 * measured by running the cell renderers over rows. Subclasses supply names, values and row
 * objects; updateColumnNames must be called before columns appear, because the column count is
 * zero until then. A cell is editable exactly when getCellEditor returns an editor for it, and
 * setValueAt ignores writes.
 */
package talvatra;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class IndexedTableModel extends AbstractTableModel {
  /**
   * Snapshot taken by updateColumnNames; null until it is first called.
   */
  private String[] columnNames;

  public abstract String[] getColumnNames();

  public abstract Object getValueAt(int row, int col);

  /**
   * Passed as the table argument to each renderer call made while measuring widths.
   */
  public ResourceSet rendererContext;

  public final void updateColumnNames() {
    columnNames = getColumnNames();
  }

  public boolean isRowSelectable(final int row) {
    return true;
  }

  public static Object getPlaceholderValue() {
    return null;
  }

  public TableCellEditor getCellEditor(final int row, final int column) {
    return null;
  }

  public TableCellRenderer getCellRenderer(final int row, final int column) {
    return TableRenderers.defaultRenderer();
  }

  public abstract Object getRowObject(int row);

  public static String getPlaceholderText() {
    return null;
  }

  public int getColumnCount() {
    return columnNames == null ? 0 : columnNames.length;
  }

  public String getColumnName(final int column) {
    // Columns past the end, and any column before names are cached, yield null instead of
    // throwing.
    return columnNames != null && column < columnNames.length ? columnNames[column] : null;
  }

  public boolean isCellEditable(final int row, int col) {
    return getCellEditor(row, col) != null;
  }

  public final int getPreferredColumnWidth(final int column) {
    // With no placeholder value the width is measured from the actual rows; otherwise the
    // placeholder is rendered once as row 0 and its preferred width is used.
    final Object value = getPlaceholderValue();
    if (value == null) {
      return computeColumnWidth(column);
    }
    else {
      final TableCellRenderer renderer = getCellRenderer(0, column);
      final Component tableCellRendererComponent = renderer.getTableCellRendererComponent(rendererContext, value, false, false, 0, column);
      return tableCellRendererComponent.getPreferredSize().width;
    }
  }

  public void setRendererContext(ResourceSet rendererContext) {
    this.rendererContext = rendererContext;
  }

  public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
  }

  public final int computeColumnWidth(final int column) {
    // Minimum width of 10 pixels, which is also the result for an empty table.
    int result = 10;

    // At most the first 1000 rows are measured, walked from the last of them down to row 0, to
    // bound the cost on large tables.
    int rowCount = Math.min(getRowCount(), 1000);

    while (rowCount-- > 0) {
      final TableCellRenderer renderer = getCellRenderer(rowCount, column);
      final Object value = getValueAt(rowCount, column);
      final Component tableCellRendererComponent = renderer.getTableCellRendererComponent(
          rendererContext, value, false, false, rowCount, column);

      result = Math.max(result, tableCellRendererComponent.getPreferredSize().width);
    }

    return result;
  }
}
