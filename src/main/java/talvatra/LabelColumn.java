/*
 * Describes a table column by its fixed name and builds a renderer that asks the subclass's textOf
 * and iconOf for each cell value.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

/**
 * A table column that shows each row's value as a text with an icon.
 */
public abstract class LabelColumn implements TableColumnDescriptor {
  private final String name;

  public abstract String textOf(Object value);

  public abstract Icon iconOf(Object value);

  public LabelColumn(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public TableCellRenderer getRenderer() {
    // A new renderer on each call; null cells get neither text nor icon, so textOf and iconOf
    // never receive null.
    return new StatusCellRenderer(TextAlignment.LEFT) {
      public String getCellText(Object value, int row) {
        return value == null ? null : textOf(value);
      }

      public Icon getCellIcon(Object value) {
        return value == null ? null : iconOf(value);
      }
    };
  }
}
