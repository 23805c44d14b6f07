/*
 * Paints a one-pixel raised bevel around a component, with a light top and left edge and darker
 * bottom and right edges, all derived from the component's background. getInstance returns one
 * shared instance, wrapped in an empty border that adds two pixels on the left and right. The
 * private constructor means that wrapped instance is the only way to obtain the border.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class ButtonBevelBorder implements Border {
    private static final Border BORDER = BorderFactory.createCompoundBorder(new ButtonBevelBorder(), new EmptyBorder(0, 2, 0, 2));

    public static Border getInstance() {
        return BORDER;
    }

    private ButtonBevelBorder() {
    }

    public final boolean isBorderOpaque() {
        return false;
    }

    public final void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        Color background;
        // Without a component, or when the background is null, the Metal control color is used as
        // the base.
        if ((background = component != null ? component.getBackground() : null) == null) {
            background = MetalLookAndFeel.getControl();
        }

        final Color highlight = GraphicsUtil.deriveColor(background, 0.8d, 1.1d);
        final Color middleShadow = GraphicsUtil.deriveColor(background, 0.8d, 0.95d);
        final Color darkShadow = GraphicsUtil.deriveColor(background, 0.8d, 0.9d);

        graphics.setColor(highlight);
        GraphicsUtil.drawVerticalLine(graphics, x, y + 1, height - 2);
        GraphicsUtil.drawHorizontalLine(graphics, x + 1, y, width - 2);

        graphics.setColor(middleShadow);
        GraphicsUtil.drawHorizontalLine(graphics, x + 1, y + height - 2, width - 2);

        graphics.setColor(darkShadow);
        GraphicsUtil.drawVerticalLine(graphics, x + width - 1, y + 1, height - 2);
        GraphicsUtil.drawHorizontalLine(graphics, x + 1, y + height - 1, width - 2);
    }

    /**
     * One pixel on the top, left and right and two at the bottom match the painted rows: the
     * bottom has a middle-shadow line above the dark-shadow line.
     */
    public final Insets getBorderInsets(Component component) {
        return new Insets(1, 1, 2, 1);
    }
}
