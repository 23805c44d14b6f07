package talvatra;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The renderer of table cells for which the model has no special one.
 */
public final class TableRenderers {
  private static final TableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

  public static TableCellRenderer defaultRenderer() {
    return defaultRenderer;
  }
}
