package talvatra;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The colors and focus border of table cells, taken from the look and feel.
 */
public final class ColorScheme {
  private static final ColorScheme instance = new ColorScheme();
  private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  public static ColorScheme getInstance() {
    return instance;
  }

  private ColorScheme() {
  }

  /**
   * Colors a cell: a selected cell gets the selection colors, shown paler while the table has no
   * focus; a disabled table shows its cells in the disabled text color.
   */
  public final void apply(JComponent cell, boolean enabled, boolean selected, boolean hasFocus, boolean tableHasFocus) {
    Color background;
    Color foreground;
    if (selected) {
      background = UIManager.getColor("Table.selectionBackground");
      foreground = UIManager.getColor("Table.selectionForeground");
      if (!tableHasFocus && background != null) {
        background = blend(background, UIManager.getColor("Table.background"));
      }
    }
    else {
      background = UIManager.getColor("Table.background");
      foreground = UIManager.getColor("Table.foreground");
    }
    if (!enabled) {
      foreground = UIManager.getColor("Label.disabledForeground");
    }
    cell.setOpaque(true);
    cell.setBackground(background);
    cell.setForeground(foreground);
    Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    cell.setBorder(hasFocus && focusBorder != null ? focusBorder : noFocusBorder);
  }

  private static Color blend(Color a, Color b) {
    if (b == null) {
      return a;
    }
    return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2, (a.getBlue() + b.getBlue()) / 2);
  }
}
