/*
 * Static helpers for a ResourceSet table whose model must be an IndexedTableModel. They read the
 * row objects that are visible, all rows, or selected, select rows by object, and scroll rows into
 * view. selectItems clears the selection, then selects each contiguous run of matching rows as one
 * interval. The scroll helpers find rows by identity and scroll to the vertical band that covers
 * them.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public final class TableRowSelection {

    public static Collection visibleItems(ResourceSet table) {
        IndexedTableModel model = (IndexedTableModel) table.getModel();
    
        final Rectangle visibleBounds = table.getVisibleRect();
        final Point upperCorner = new Point(0, visibleBounds.y);
    
        // collect the items of the visible rows
        int firstVisibleRow = table.rowAtPoint(upperCorner);
        if (firstVisibleRow < 0) {
            firstVisibleRow = 0;
        }
        // Moves the point to the last visible pixel row.
        upperCorner.y += visibleBounds.height - 1;
        // Adding 1 makes the end exclusive; with 20-pixel rows, y 100 and height 60, rows 5
        // through 7 are collected.
        int lastVisibleRow = table.rowAtPoint(upperCorner) + 1;
        if (lastVisibleRow > model.getRowCount()) {
            lastVisibleRow = model.getRowCount();
        }
    
        Collection items = new ArrayList();
        for (int i = firstVisibleRow; i < lastVisibleRow; i++) {
            items.add(model.getRowObject(i));
        }
    
        return items;
    }

    public static List allItems(ResourceSet table) {
        IndexedTableModel model = (IndexedTableModel) table.getModel();
    
        List items = new ArrayList(model.getRowCount());
        // Null row objects are skipped, so the list can be shorter than the row count.
        for ( int i = 0; i < model.getRowCount(); i++ ) {
            Object item = model.getRowObject( i );
            if ( item != null ) {
                items.add( item );
            }
        }
    
        return items;
    }

    public static List selectedItems(ResourceSet table) {
        int[] selectedRows = table.getSelectedRows();
    
        List items = new ArrayList(selectedRows.length);
        IndexedTableModel model = (IndexedTableModel) table.getModel();
        for ( int row : selectedRows ) {
            Object item = model.getRowObject( row );
            // Rows whose object is null are left out of the result.
            if ( item != null )
                items.add( item );
        }
        return items;
    }

    public static Object selectedItem(ResourceSet table) {
        int[] selectedRows = table.getSelectedRows();
        // Returns null unless exactly one row is selected.
        if ( selectedRows.length != 1 ) {
            return null;
        }
    
        IndexedTableModel model = (IndexedTableModel) table.getModel();
        return model.getRowObject( selectedRows[ 0 ] );
    }

    public static void clearSelection2(ResourceSet table) {
        table.getSelectionModel().clearSelection();
    }

    public static void selectItem(ResourceSet table, Object item) {
        selectItems(table, Collections.singleton(item));
    }

    /**
     * Returns true only when every given item was found and selected.
     */
    public static boolean selectItems(ResourceSet table, Collection rows) {
        Assertions2.notNull(rows);
    
        clearSelection2(table);
    
        return selectRowsMatching(table, rows);
    }

    private static boolean selectRowsMatching(ResourceSet table, Collection items) {
        Assertions2.notNull(items);
    
        // An empty collection counts as fully found; the caller has already cleared the selection.
        if (items.isEmpty()) {
            return true;
        }
    
        // Found items are removed from this copy, so an item present in several rows is selected
        // only at its first row.
        Set itemsToSelect = new HashSet(items);
    
        ListSelectionModel selectionModel = table.getSelectionModel();
    
        int selectionStart = -1;
        int selectionEnd = -1;
        IndexedTableModel model = (IndexedTableModel) table.getModel();
        int rowCount = model.getRowCount();
        for (int row = 0; row < rowCount; row++) {
    
            Object item = model.getRowObject(row);
            if ( itemsToSelect.contains( item ) ) {
    
                if ( selectionStart < 0 ) {
                    selectionStart = row;
                }
                selectionEnd = row;
    
                itemsToSelect.remove( item );
                if ( itemsToSelect.isEmpty() ) {
                    // Stops scanning once everything is found; the open run is closed after the
                    // loop.
                    break;
                }
    
            } else {
    
                // A non-matching row closes the current run; items at rows 2, 3 and 5 give
                // intervals 2 to 3 and 5 to 5.
                if ( selectionStart >= 0 && selectionEnd >= 0 ) {
                    selectionModel.addSelectionInterval( selectionStart, selectionEnd );
                }
    
                selectionStart = selectionEnd = -1;
            }
        }
    
        // process final interval
        if ( selectionStart >= 0 && selectionEnd >= 0 ) {
            selectionModel.addSelectionInterval( selectionStart, selectionEnd );
        }
    
        // Any item left over was not in the model.
        return itemsToSelect.isEmpty();
    }

    private static Rectangle computeRowsBounds(ResourceSet table, Collection rows) {
        if ( rows == null ) {
            return null;
        }
    
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
    
        IndexedTableModel model = (IndexedTableModel) table.getModel();
        for ( Object row : rows ) {
            // Searches backward and matches by reference, so only the last row holding the object
            // counts.
            for (int i = model.getRowCount(); i-- > 0;) {
                Object value = model.getRowObject(i);
                if (value == row) {
                    Rectangle rect = table.getCellRect(i, 0, true);
                    min = Math.min(min, rect.y);
                    max = Math.max(max, rect.y + rect.height);
                    break;
                }
            }
        }
    
        Rectangle bounds;
        // min stays MAX_VALUE and max MIN_VALUE when nothing is found, so min >= max.
        if ( min >= max ) {
            // no item was found, create a small empty rectangle so that at least something is visible
            bounds = new Rectangle( 0, 0, table.getWidth(), 1 );
        } else {
            // The height is capped at the visible height so the top of the band scrolls into view;
            // rows at y 40 and 200, each 20 high, with a 100-pixel view give y 40 and height 100.
            bounds = new Rectangle( 0, min, table.getWidth(), Math.min(max - min, table.getVisibleRect().height) );
        }
        return bounds;
    }

    public static void scrollToItems(ResourceSet table, Collection items) {
        Rectangle visibleSelRegion = computeRowsBounds(table, items);
        if ( visibleSelRegion != null ) {
            table.scrollRectToVisible(visibleSelRegion);
        }
    }

    public static boolean selectAndScroll(ResourceSet table, Object item) {
        List itemList = Collections.singletonList(item);
        // The selection result is returned, and scrolling is done whether or not the item was
        // found.
        boolean result = selectItems(table, itemList);
        scrollToItems(table, itemList);
        return result;
    }

    public static void selectRow(ResourceSet table, int row) {
        // row must be a valid index; the row becomes the only selection and is scrolled into view.
        table.getSelectionModel().setSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
}
