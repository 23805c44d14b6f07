/*
 * Tracks the selected rows of a table both as row indices and as row items. It refreshes both and
 * fires a change whenever the table's selection or its model changes. Commands bound through
 * setSelectionListener follow these changes, and setEnabled also passes the enabled state on to
 * the table.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class RowSelection extends ActionEvent2 {
  public final ResourceSet table;
  private final Set selectedItems = new HashSet();

  /**
   * Starts empty, so getSelectedIndex returns -1 before the first event.
   */
  private int[] selectedIndices = new int[0];

  public RowSelection(final ResourceSet table) {
    Assertions2.notNull(table);

    this.table = table;
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(final ListSelectionEvent e) {
        RowSelection.onSelectionChanged(RowSelection.this);
      }
    });
    table.getTableModel().addTableModelListener(new TableModelListener() {
      public final void tableChanged(final TableModelEvent e) {
        RowSelection.onTableChanged(RowSelection.this);
      }
    });
  }

  /**
   * Binds the command to this selection, so it is enabled by the selected rows.
   */
  public final void setSelectionListener(final BaseCommand2 command) {
    ActionEvent2.create(this, command);
  }

  public final void setEnabled(final boolean enabled) {
    if (this.enabled == enabled)
      return;
    super.setEnabled(enabled);
    table.setEnabled(enabled);
  }

  public final Object getSelectedItem() {
    // Returns an item only when exactly one distinct item is selected; because the items sit in a
    // set, two selected rows holding equal items count as one.
    if (getSelectedCount() != 1)
      return null;
    return selectedItems.iterator().next();
  }

  public final Set getSelectedItems() {
    // Returns a copy, so callers may change it without affecting this selection.
    return new HashSet(selectedItems);
  }

  public final int getSelectedCount() {
    return selectedItems.size();
  }

  public final int getSelectedIndex() {
    // Counts rows, not items, so it can return -1 even when getSelectedItem returns a value.
    if (selectedIndices.length != 1)
      return -1;
    return selectedIndices[0];
  }

  public final IndexedTableModel getRowModel() {
    return table.getTableModel();
  }

  public final boolean hasSelection() {
    return getSelectedCount() > 0;
  }

  private void updateSelection() {
    selectedIndices = table.getSelectedRows();
    selectedItems.clear();
    selectedItems.addAll(TableRowSelection.selectedItems(table));

    fireChanged();
  }

  private void onModelChanged() {
    updateSelection();
  }

  public static void onSelectionChanged(final RowSelection o) {
    o.updateSelection();
  }

  public static void onTableChanged(final RowSelection o) {
    o.onModelChanged();
  }
}
