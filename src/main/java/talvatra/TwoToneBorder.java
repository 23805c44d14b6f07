/*
 * Border that draws two full-width horizontal lines along the component's bottom edge and reserves
 * exactly those two pixel rows through its insets.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public final class TwoToneBorder implements Border {
    private final Color topColor;
    private final Color bottomColor;

    public TwoToneBorder(final Color topColor, final Color bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(final Component c, final Graphics graphics,
                            final int x, final int y, final int width, final int height)
    {
        // The bottomColor line goes on the upper of the two rows (height - 2) and the topColor
        // line on the last row (height - 1).
        graphics.setColor(bottomColor);
        GraphicsUtil.drawHorizontalLine(graphics, x, y + height - 2, width);
        graphics.setColor(topColor);
        GraphicsUtil.drawHorizontalLine(graphics, x, y + height - 1, width);
    }

    /**
     * The 2-pixel bottom inset matches the two painted rows; a new Insets object is created on
     * each call.
     */
    public Insets getBorderInsets(final Component c) {
        return new Insets(0, 0, 2, 0);
    }
}
