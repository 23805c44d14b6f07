package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableCellRenderer;

/**
 * A list table model whose columns are TableColumnDescriptors: each cell holds its row's item,
 * which the column's renderer shows. Hidden columns are not shown when the table is built.
 */
public final class ColumnTableModel extends ListTableModel {
  private final List columns;
  private final Set hiddenColumns = new HashSet();
  private final TableCellRenderer[] renderers;
  private boolean filtered;

  public static ColumnTableModel create(List columns) {
    return new ColumnTableModel(columns);
  }

  private ColumnTableModel(List columns) {
    Assertions2.notNull(columns);
    this.columns = new ArrayList(columns);
    this.renderers = new TableCellRenderer[columns.size()];
    updateColumnNames();
  }

  public final List getColumns() {
    return Collections.unmodifiableList(columns);
  }

  public final void hideColumn(TableColumnDescriptor column) {
    hiddenColumns.add(column);
  }

  /**
   * With filtered set, the selected items stay selected when the rows are replaced.
   */
  public final void setFiltered(boolean filtered) {
    this.filtered = filtered;
  }

  public final void setRows(Collection rows) {
    setItems(rows);
  }

  public final void setItems(Collection items) {
    List selected = filtered && rendererContext != null ? TableRowSelection.selectedItems(rendererContext) : null;
    super.setItems(items);
    if (selected != null && !selected.isEmpty()) {
      TableRowSelection.selectItems(rendererContext, selected);
    }
  }

  public final String[] getColumnNames() {
    String[] names = new String[columns.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((TableColumnDescriptor) columns.get(i)).getName();
    }
    return names;
  }

  /**
   * Whether the column is shown when the table is built.
   */
  public final boolean isRowSelectable(int column) {
    return !hiddenColumns.contains(columns.get(column));
  }

  public final Object getValueAt(int row, int col) {
    return getRowObject(row);
  }

  public final TableCellRenderer getCellRenderer(int row, int column) {
    // One renderer per column, asked of the column once.
    if (renderers[column] == null) {
      TableCellRenderer renderer = ((TableColumnDescriptor) columns.get(column)).getRenderer();
      renderers[column] = renderer != null ? renderer : super.getCellRenderer(row, column);
    }
    return renderers[column];
  }

  /**
   * Sorts the rows by the given column.
   */
  public final void sortBy(final int column, final boolean ascending) {
    final TableColumnDescriptor descriptor = (TableColumnDescriptor) columns.get(column);
    List sorted = new ArrayList(getItems());
    Collections.sort(sorted, new java.util.Comparator() {
      public int compare(Object a, Object b) {
        return descriptor.compare(a, b, ascending);
      }
    });
    setItems(sorted);
  }
}
