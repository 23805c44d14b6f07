/*
 * Paints a one-pixel dotted rectangle around a component in a lazily resolved color. It reserves a
 * one-pixel inset on each side and reports itself as not opaque.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.border.Border;

/**
 * Border, drawing a dotted line around the component.
 */
public final class DottedBorder implements Border {
  private final UIDefaults.LazyValue fillColor;

  /**
   * Walks the perimeter clockwise, placing dots two pixels apart; where each side starts depends
   * on where the previous loop stopped. If the loop variable ended one past the side's end, the
   * corner dot was skipped and the next side starts one pixel in; otherwise it starts two pixels
   * in. Example x=0, y=0, maxX=4, maxY=3: top dots at 0, 2, 4; right side dot at y 2; bottom dots
   * at x 3, 1; left side dots at y 2, 0.
   */
  public static void paintDottedRect(final Graphics g, final int x, final int y,
                                     final int width, final int height) {
    final int maxX = x + width;
    final int maxY = y + height;

    int i;
    for (i = x; i <= maxX; i += 2) {
      GraphicsUtil.drawPoint(g, i, y);
    }
    for (i = (i == maxX + 1) ? y + 1 : y + 2; i <= maxY; i += 2) {
      GraphicsUtil.drawPoint(g, maxX, i);
    }
    for (i = (i == maxY + 1) ? maxX - 1 : maxX - 2; i >= x; i -= 2) {
      GraphicsUtil.drawPoint(g, i, maxY);
    }
    for (i = (i == x - 1) ? maxY - 1 : maxY - 2; i >= y; i -= 2) {
      GraphicsUtil.drawPoint(g, x, i);
    }
  }

  public DottedBorder(final UIDefaults.LazyValue color) {
    fillColor = color;
  }

  public final void paintBorder(final Component component, final Graphics g, final int x,
                                final int y, final int width, final int height) {
    final Color lastColor = g.getColor();
    // The color is resolved on every paint. The previous color is restored afterwards so later
    // painting is unaffected.
    g.setColor((Color) fillColor.createValue(null));

    // Passing width and height minus one keeps the far edges inside the component bounds.
    paintDottedRect(g, x, y, width - 1, height - 1);
    g.setColor(lastColor);
  }

  public final Insets getBorderInsets(final Component component) {
    return new Insets(1, 1, 1, 1);
  }

  public final boolean isBorderOpaque() {
    return false;
  }
}
