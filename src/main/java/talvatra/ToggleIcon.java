package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The check box painted in a table cell: checked or not, and greyed when it may not be toggled.
 * iconX and iconY give where a cell renderer paints it, for hit tests.
 */
public final class ToggleIcon implements Icon {
  private static final int SIZE = 13;

  /**
   * The position of the icon inside its cell, behind the cell's one-pixel border.
   */
  public final int iconX = 1;
  public final int iconY = 1;

  private final boolean pending;
  private final boolean checked;

  public static ToggleIcon create(boolean pending, boolean checked) {
    return new ToggleIcon(pending, checked);
  }

  private ToggleIcon(boolean pending, boolean checked) {
    this.pending = pending;
    this.checked = checked;
  }

  public final void paintIcon(Component c, Graphics g, int x, int y) {
    Color foreground = UIManager.getColor(pending ? "CheckBox.foreground" : "Label.disabledForeground");
    g.setColor(pending ? Color.WHITE : UIManager.getColor("control"));
    g.fillRect(x, y, SIZE - 1, SIZE - 1);
    g.setColor(foreground != null ? foreground : Color.BLACK);
    g.drawRect(x, y, SIZE - 1, SIZE - 1);
    if (checked) {
      // A tick from the left middle down to the bottom third and up to the top right.
      for (int i = 0; i < 2; i++) {
        g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
        g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
      }
    }
  }

  public final int getIconWidth() {
    return SIZE;
  }

  public final int getIconHeight() {
    return SIZE;
  }
}
