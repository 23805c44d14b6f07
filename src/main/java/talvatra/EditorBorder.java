package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Border of a combo box's editor: a line on the top, left and bottom in the control's dark shadow,
 * open on the right where the arrow button joins.
 */
public final class EditorBorder extends AbstractBorder {
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    g.setColor(MetalLookAndFeel.getControlDarkShadow());
    g.drawLine(x, y, x + w - 1, y);
    g.drawLine(x, y, x, y + h - 1);
    g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(1, 1, 1, 0);
  }
}
