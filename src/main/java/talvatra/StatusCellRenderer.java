package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Abstract base helping to set up a cell renderer.
 */
public abstract class StatusCellRenderer extends RendererLabel implements TableCellRenderer {
  /**
   * Text for the cell; row is the row index that JTable passes in.
   */
  public abstract String getCellText(Object value, int row);

  public StatusCellRenderer(TextAlignment textAlignment) {
    if (textAlignment != null) {
      textAlignment.alignLabel(this);
    }
    // The text sits to the right of the icon.
    setHorizontalTextPosition(RIGHT);
  }

  /**
   * Returns this same instance for every cell, so icon, text and colors must be reset on each
   * call.
   */
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    Icon icon = getCellIcon(value);
    String text = getCellText(value, row);
    setIcon(icon);
    setText(text);
    // Scheme colors go first, so a non-null getCellBackground overrides the scheme's background.
    ColorScheme.getInstance().apply(this, table.isEnabled(), isSelected, hasFocus, table.hasFocus());
    Color background;
    if ((background = getCellBackground(value)) != null) {
      setBackground(background);
    }
    return this;
  }

  /**
   * Return the icon to be displayed in the cell.
   *
   * @param value the cell's value
   * @return the icon to be displayed
   */
  public Icon getCellIcon(Object value) {
    return ComponentUtils.toIcon(value);
  }

  /**
   * Return a cell specific background color or null to use the default one.
   *
   * @param value the cell's value
   * @return the background color or null
   */
  public Color getCellBackground(Object value) {
    return null;
  }
}
