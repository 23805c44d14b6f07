/*
 * Describes a table column by its name, its cell renderer and its sort comparison.
 */
package talvatra;

import javax.swing.table.TableCellRenderer;

public interface TableColumnDescriptor {
	String getName();

	TableCellRenderer getRenderer();

	int compare(Object first, Object second, boolean ascending);
}
