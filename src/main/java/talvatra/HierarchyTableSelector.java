/*
 * Selects the first row of a table once, on its first hierarchy change, and defers the selection
 * to the Swing event queue.
 */
package talvatra;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

public final class HierarchyTableSelector implements HierarchyListener {
    private final ResourceSet table;
    private boolean selectionDone = false;

    public static void install(ResourceSet table) {
        // No reference is kept; the table's listener list holds the instance until it removes
        // itself.
        new HierarchyTableSelector(table);
    }

    private HierarchyTableSelector(ResourceSet table) {
        this.table = table;
        table.addHierarchyListener(this);
    }

    public final void hierarchyChanged(HierarchyEvent event) {
        // The flag also stops repeat work if further events were already being delivered when the
        // listener removed itself.
        if (!selectionDone) {
            selectFirstRow();
        }
    }

    private void selectFirstRow() {
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                // The deferred check keeps any selection that exists by the time it runs and does
                // nothing when the model is empty.
                if (table.getSelectedRowCount() > 0) {
                    return;
                }

                if (table.getModel().getRowCount() <= 0) {
                    return;
                }

                TableRowSelection.selectRow(table, 0);
            }
        });

        // The listener is removed at the first event even if the deferred selection finds no rows,
        // so a table that is empty at that moment never gets a row selected later.
        selectionDone = true;
        table.removeHierarchyListener(HierarchyTableSelector.this);
    }
}
