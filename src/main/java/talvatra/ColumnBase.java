package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * A table column that shows each row's value as formatted text, aligned as given, and sorts by
 * compareValues.
 */
public abstract class ColumnBase implements TableColumnDescriptor {
  private final TextAlignment alignment;
  private final String title;

  /**
   * The text of a value; valueIndex is the row.
   */
  public abstract String format(Object value, int valueIndex);

  public abstract int compareValues(Object first, Object second, boolean ascending);

  public ColumnBase(TextAlignment alignment, String title) {
    this.alignment = alignment;
    this.title = title;
  }

  public final String getName() {
    return title;
  }

  public final int compare(Object first, Object second, boolean ascending) {
    return compareValues(first, second, ascending);
  }

  public TableCellRenderer getRenderer() {
    return new StatusCellRenderer(alignment) {
      public String getCellText(Object value, int row) {
        return format(value, row);
      }

      public javax.swing.Icon getCellIcon(Object value) {
        return null;
      }
    };
  }
}
