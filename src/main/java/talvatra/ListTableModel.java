package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A table model with one row for each item of a list.
 */
public abstract class ListTableModel extends IndexedTableModel {
  private final List rows = new ArrayList();

  /**
   * Replaces the rows by the given items, in their order.
   */
  public void setItems(Collection items) {
    rows.clear();
    rows.addAll(items);
    fireTableDataChanged();
  }

  public final List getItems() {
    return Collections.unmodifiableList(rows);
  }

  public final int getRowCount() {
    return rows.size();
  }

  /**
   * Null for a row the list no longer has, as when the table still holds the selection of rows
   * just removed.
   */
  public final Object getRowObject(int row) {
    return row >= 0 && row < rows.size() ? rows.get(row) : null;
  }
}
