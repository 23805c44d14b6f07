/*
 * Keeps a list of selected column descriptors in step with a table's column model, in both
 * directions. A column model listener rebuilds the selection from the columns currently shown
 * whenever one is added, removed or moved. The setters do the reverse: they replace the selection
 * and then rebuild the column model from it. On both paths a descriptor's position in allColumns
 * is taken as the model column index, so that list must follow the table model's column order. The
 * updating flag keeps the listener quiet while the column model is being rebuilt.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public final class ColumnSelection {

    private static String nameOf(final TableColumnDescriptor descriptor) {
        return descriptor.getName();
    }

    private final List selectedColumns = new ArrayList();

    private final List allColumns;

    private final ResourceSet table;

    /**
     * True only while applyToTable rebuilds the column model; syncFromTable returns early while it
     * is set.
     */
    private boolean updating;

    public ColumnSelection(final List columnDescriptors, final ResourceSet table) {
        Assertions2.notNull(columnDescriptors);
        Assertions2.notNull(table);
        this.allColumns = columnDescriptors;
        this.table = table;

        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public final void columnAdded(final TableColumnModelEvent e) {
                syncFromTable();
            }

            public final void columnRemoved(final TableColumnModelEvent e) {
                syncFromTable();
            }

            public final void columnMoved(final TableColumnModelEvent e) {
                syncFromTable();
            }

            public final void columnMarginChanged(ChangeEvent e) {
            }

            public final void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
    }

    public final List getSelectedColumns() {
        return Collections.unmodifiableList(selectedColumns);
    }

    public final List getUnselectedColumns() {
        // The result keeps the order of allColumns and leaves the selection itself unchanged.
        final List result = new ArrayList(allColumns);
        result.removeAll(selectedColumns);
        return result;
    }

    public final void setSelectedColumns(final List selectedColumns) {
        this.selectedColumns.clear();
        this.selectedColumns.addAll(selectedColumns);

        applyToTable();
    }

    public final void setSelectedNames(final List names) {
        selectedColumns.clear();
        for (final Iterator it = names.iterator(); it.hasNext();) {
            final String name = (String) it.next();
            final TableColumnDescriptor descriptor = findByName(name, allColumns);
            if (descriptor == null) {
                continue;
            }

            selectedColumns.add(descriptor);
        }
        applyToTable();
    }

    public final List getSelectedNames() {
        final List result = new ArrayList(selectedColumns.size());
        for (final Iterator it = selectedColumns.iterator(); it.hasNext();) {
            final TableColumnDescriptor descriptor = (TableColumnDescriptor) it.next();
            result.add(descriptor.getName());
        }
        return result;
    }

    public final void setSelected(final String name, final boolean selected) {
        // Starts from the columns the table shows right now, so the user's moves and removals are
        // kept; a newly selected column is appended at the end.
        syncFromTable();

        if (selected) {
            if (findByName(name, selectedColumns) != null) {
                return; // allready selected
            }

            final TableColumnDescriptor descriptor = findByName(name, allColumns);
            if (descriptor == null) {
                return; // unknown column
            }

            selectedColumns.add(descriptor);
        } else {
            final TableColumnDescriptor descriptor = findByName(name, selectedColumns);
            if (descriptor == null) {
                return; // allready not selected
            }

            selectedColumns.remove(descriptor);
        }

        applyToTable();
    }

    public final boolean isSelected(final String name) {
        return findByName(name, selectedColumns) != null;
    }

    public final void selectVisibleColumns() {
        selectedColumns.clear();
        final IndexedTableModel model = table.getTableModel();
        // Only indices present in both the table model and the descriptor list are checked. With 4
        // model columns and 6 descriptors, that means indices 0 to 3.
        for (int i = 0, limit = Math.min(model.getColumnCount(), allColumns.size()); i < limit; i++) {
            // Indices for which the model's isRowSelectable returns false are left out.
            if (!model.isRowSelectable(i)) {
                continue;
            }

            selectedColumns.add(allColumns.get(i));
        }

        applyToTable();
    }

    private static TableColumnDescriptor findByName(final String name, final List list) {
        for (final Iterator it = list.iterator(); it.hasNext();) {
            final TableColumnDescriptor descriptor = (TableColumnDescriptor) it.next();
            // The comparison is null-safe, so a null name matches a descriptor whose name is null;
            // the first match wins.
            if (Comparisons.equalsNullSafe(name, descriptor.getName())) {
                return descriptor;
            }
        }

        return null;
    }

    private void syncFromTable() {
        // update while we're updating the table makes no sense
        if (updating) {
            return;
        }

        selectedColumns.clear();
        final TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            final TableColumn column = columnModel.getColumn(i);
            final int index = column.getModelIndex();
            // Model indices with no matching descriptor are skipped, e.g. index 7 when allColumns
            // has 5 entries.
            if (!Ranges.inRange(0L, (long) index, (long) allColumns.size() - 1)) {
                continue;
            }

            selectedColumns.add(allColumns.get(index));
        }
    }

    private void applyToTable() {
        // Without this flag, every removal and addition below would call syncFromTable. That would
        // clear selectedColumns and change the list while the loop below iterates over it.
        updating = true;
        try {
            final TableColumnModel columnModel = table.getColumnModel();
            final TableModel model = table.getTableModel();

            // remove all
            while (columnModel.getColumnCount() > 0) {
                // Always takes index 0, because each removal shifts the remaining columns down.
                columnModel.removeColumn(columnModel.getColumn(0));
            }

            // add selected
            for (final Iterator it = selectedColumns.iterator(); it.hasNext();) {
                final TableColumnDescriptor descriptor = (TableColumnDescriptor) it.next();
                // Columns are added in selection order, which therefore sets their order in the
                // table. A descriptor missing from allColumns gives index -1; that index, like any
                // index past the model's columns, is checked against 0 and the model's last column
                // index and skipped.
                final int index = allColumns.indexOf(descriptor);
                if (!Ranges.inRange(0L, index, model.getColumnCount() - 1)) {
                    continue;
                }

                final TableColumn column = table.createColumn(index);
                table.addColumn(column);
            }
        } finally {
            // Reset in finally, so an exception during the rebuild cannot leave the listener
            // switched off.
            updating = false;
        }
    }

    public final String getName(final Object object) {
        // Throws ClassCastException for anything that is not a TableColumnDescriptor.
        return nameOf((TableColumnDescriptor) object);
    }
}
