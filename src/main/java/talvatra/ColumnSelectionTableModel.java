package talvatra;

import java.util.BitSet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps the model of a SelectableTable and keeps which of its columns are selected. Rows, values,
 * renderers and editors come from the wrapped model.
 */
public final class ColumnSelectionTableModel extends IndexedTableModel {
  private final IndexedTableModel model;
  private final BitSet selectedColumns = new BitSet();

  public ColumnSelectionTableModel(IndexedTableModel model) {
    Assertions2.notNull(model);
    this.model = model;
    model.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        fireTableChanged(new TableModelEvent(ColumnSelectionTableModel.this, e.getFirstRow(), e.getLastRow(),
            e.getColumn(), e.getType()));
      }
    });
  }

  /**
   * The wrapped model.
   */
  public final IndexedTableModel getColumnState() {
    return model;
  }

  public final String[] getColumnNames() {
    return model.getColumnNames();
  }

  public final int getColumnCount() {
    return model.getColumnCount();
  }

  public final String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public final int getRowCount() {
    return model.getRowCount();
  }

  public final Object getValueAt(int row, int col) {
    return model.getValueAt(row, col);
  }

  public final Object getRowObject(int row) {
    return model.getRowObject(row);
  }

  public final boolean isRowSelectable(int row) {
    return model.isRowSelectable(row);
  }

  public final TableCellEditor getCellEditor(int row, int column) {
    return model.getCellEditor(row, column);
  }

  public final TableCellRenderer getCellRenderer(int row, int column) {
    return model.getCellRenderer(row, column);
  }

  public final void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, row, column);
  }

  public final void setRendererContext(ResourceSet rendererContext) {
    super.setRendererContext(rendererContext);
    model.setRendererContext(rendererContext);
  }

  /**
   * Whether a click selects the column alone: true for a column that is already selected.
   */
  public final boolean getToggleValue(int column) {
    return selectedColumns.get(column);
  }

  /**
   * Selects the column; exclusive deselects all others first.
   */
  public final void selectColumn(int column, boolean exclusive) {
    if (exclusive) {
      selectedColumns.clear();
    }
    selectedColumns.set(column);
  }

  /**
   * Flips the column's selection; exclusive deselects all others first.
   */
  public final void addColumnSelection(int column, boolean exclusive) {
    boolean selected = selectedColumns.get(column);
    if (exclusive) {
      selectedColumns.clear();
    }
    selectedColumns.set(column, !selected);
  }

  public final void setAllSelected(boolean selected) {
    selectedColumns.clear();
    if (selected) {
      selectedColumns.set(0, getColumnCount());
    }
  }

  /**
   * Tells the table that the whole content changed, so the columns are painted again.
   */
  public final void fireChanged() {
    fireTableDataChanged();
  }
}
