package talvatra;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * A table that supports selection of individual columns.
 *
 */
public final class SelectableTable extends ResourceSet {
    /**
     * The constructor is private; initialize must run after construction, so tables come only from
     * here.
     */
    public static SelectableTable create(IndexedTableModel model) {
        SelectableTable table = new SelectableTable(model);
        table.initialize();
        return table;
    }

    /**
     * Private constructor. Use the create method to create a table.
     *
     * @param model the model
     */
    private SelectableTable(IndexedTableModel model) {
        super(new ColumnSelectionTableModel(model));
    }

    /**
     * Returns the renderer that should be used for a specific column.
     *
     * @param column the column index    
     * @return the table cell renderer
     */
    public final TableCellRenderer rendererFor(int column) {
        SelectionCellRenderer cellRenderer = new SelectionCellRenderer();
        getDataModel();
        cellRenderer.setToolTipText(IndexedTableModel.getPlaceholderText());
        return cellRenderer;
    }

    public final IndexedTableModel getDataModel() {
        return getTableModel().getColumnState();
    }

    /**
     * Handles a mouse press event which was done on the table and updates the selection of the column under the mouse pointer.
     *
     * @param event the mouse event
     */
    public final boolean handleMousePress(MouseEvent event) {
        if (super.handleMousePress(event)) {
            return true;
        }
        TableColumnModel columnModel = getColumnModel();
        int columnIndex = convertColumnIndexToModel(columnModel.getColumnIndexAtX(event.getX()));

        // no column under pointer
        if (columnIndex < 0) {
            return false;
        }

        // Row selection is saved first and restored after the column change, so selected rows stay
        // selected.
        List selectedItems = TableRowSelection.selectedItems(this);
        ColumnSelectionTableModel tableModel = getTableModel();

        if (SwingUtilities.isLeftMouseButton(event)) {
            // Shift forces exclusive selection; otherwise the column's toggle value decides.
            boolean exclusive = true;

            if (!event.isShiftDown()) {
                exclusive = tableModel.getToggleValue(columnIndex);
            }

            // Control adds this column to the selection; a plain click replaces it.
            if (event.isControlDown()) {
                tableModel.addColumnSelection(columnIndex, exclusive);
            }
            else {
                tableModel.selectColumn(columnIndex, exclusive);
            }
        }
        else {
            // Any other button selects all columns with Shift and deselects all without.
            tableModel.setAllSelected(event.isShiftDown());
        }
        tableModel.fireChanged();
        TableRowSelection.selectItems(this, selectedItems);
        // The press is always consumed once a column was hit.
        return true;
    }

    public final void selectColumn(int listViewIndex, boolean flag) {
        ColumnSelectionTableModel model;
        (model = getTableModel()).selectColumn(listViewIndex, flag);
        model.fireChanged();
        // Scrolls so that the changed column is visible.
        scrollTo(getColumnAt(listViewIndex), false);
    }

    public final void toggleColumn(int listViewIndex, boolean flag) {
        ColumnSelectionTableModel model;
        (model = getTableModel()).addColumnSelection(listViewIndex, flag);
        model.fireChanged();
        scrollTo(getColumnAt(listViewIndex), false);
    }

    public final ColumnSelectionTableModel getTableModel() {
        return (ColumnSelectionTableModel) super.getDataModel();
    }
}
