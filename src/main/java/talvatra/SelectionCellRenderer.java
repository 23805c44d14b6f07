package talvatra;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The plain text renderer of a column of a SelectableTable.
 */
public final class SelectionCellRenderer extends DefaultTableCellRenderer {
}
