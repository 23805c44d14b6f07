/*
 * Paints toolbar separators as a thin etched line, a foreground-colored line beside a
 * background-colored one, centered across the separator.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

public final class ThinToolBarSeparatorUI extends BasicToolBarSeparatorUI {
    /**
     * One stateless instance is shared by every separator, since createUI ignores its argument.
     */
    private final static ThinToolBarSeparatorUI instance = new ThinToolBarSeparatorUI();

    public static ComponentUI createUI(JComponent o) {
        return instance;
    }

    public final void installDefaults(JSeparator s) {
        super.installDefaults(s);

        // Colors come from the Separator.background and Separator.foreground defaults.
        LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
    }

    public final void paint(Graphics g, JComponent c) {
        JSeparator separator = (JSeparator) c;
        Dimension size = c.getSize();

        if (separator.getOrientation() == SwingConstants.VERTICAL) {
            // For a width of 6, the two lines fall at x 3 and 4.
            int x = size.width / 2;
            g.setColor(c.getForeground());
            GraphicsUtil.drawVerticalLine(g, x, 1, size.height - 2);
            g.setColor(c.getBackground());
            GraphicsUtil.drawVerticalLine(g, x + 1, 1, size.height - 2);
        } else {
            // The horizontal case mirrors this, at half the height and the row below.
            int y = size.height / 2;
            g.setColor(c.getForeground());
            GraphicsUtil.drawHorizontalLine(g, 1, y, size.width - 2);
            g.setColor(c.getBackground());
            GraphicsUtil.drawHorizontalLine(g, 1, y + 1, size.width - 2);
        }
    }
}
