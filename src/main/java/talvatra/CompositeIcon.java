/*
 * Paints two Swing icons side by side as one icon, with the second starting gap pixels after the
 * first. Both icons are centred vertically in the taller height. The sizes are fixed in the
 * constructor from the icons passed in at that time.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public final class CompositeIcon implements Icon {
    private final int width;
    private final int height;
    private final int secondX;
    private Icon first;
    private Icon second;

    public CompositeIcon(final Icon first, final Icon second, final int gap) {
        this.height = Math.max(first.getIconHeight(), second.getIconHeight());
        // The second icon's x offset. For example, a first width of 16 plus a gap of 4 gives 20.
        this.secondX = first.getIconWidth() + gap;
        this.width = first.getIconWidth() + second.getIconWidth() + gap;
        this.first = first;
        this.second = second;
    }

    public final int getIconWidth() {
        return this.width;
    }

    public final int getIconHeight() {
        return this.height;
    }

    public final void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
        if (this.first != null) {
            final int iconHeight;
            // Centring offset: with heights 16 and 10, the shorter icon is drawn (16 - 10) / 2 = 3
            // pixels down. Integer division rounds an odd difference down.
            final int firstOffsetY = (this.height - (iconHeight = this.first.getIconHeight())) / 2;
            this.first.paintIcon(component, graphics, x, y + firstOffsetY);
        }
        if (this.second != null) {
            final int secondIconHeight;
            final int secondOffsetY = (this.height - (secondIconHeight = this.second.getIconHeight())) / 2;
            this.second.paintIcon(component, graphics, x + this.secondX, y + secondOffsetY);
        }
    }
}
