/*
 * Draws and hit-tests a 12-pixel-wide button strip at a fixed left and top, and fires a BaseAction
 * when clicked. The offset picked by vertical is always added to the y coordinate. One shared
 * JButton supplies the background color and serves as the component for border and icon painting,
 * so all instances look alike.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public final class ToggleButtonPainter {
    /**
     * Used here only as a color source and painting component.
     */
    private static final JButton button = new JButton();
    private static final Border border = new LineBorder(Color.LIGHT_GRAY);
    private final int left;
    private final int top;
    private final int height;
    private final BaseAction action;
    private final boolean vertical;

    public ToggleButtonPainter(int left, int top, int height, BaseAction action, boolean vertical) {
        this.left = left;
        this.top = top;
        this.height = height;
        this.action = action;
        this.vertical = vertical;
    }

    public final boolean hitTest(int x, int y, int offsetX, int offsetY) {
        int offset = vertical ? offsetX : offsetY;
        // Bounds are inclusive on both ends. With left 0, top 10, height 20 and offsetY 5, it
        // accepts x 0..12 and y 15..35, one pixel wider and taller than the painted rectangle.
        if (left <= x && x <= left + 12 && top + offset <= y && y <= top + height + offset) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics graphics, int x, int y) {
        int offset = vertical ? x : y;
        graphics.setColor(button.getBackground());
        graphics.fillRect(left, top + offset, 12, height);
        border.paintBorder(button, graphics, left, top + offset, 12, height);
        Icon icon;
        if ((icon = this.action.getIcon()) == null) {
            return;
        }
        // Centers the icon in the strip, e.g. an 8-pixel icon starts (12-8)/2 = 2 pixels in. An
        // icon wider than 12 starts left of the strip.
        int iconX = left + (12 - icon.getIconWidth()) / 2;
        int iconY = top + (height - icon.getIconHeight()) / 2 + offset;
        icon.paintIcon(button, graphics, iconX, iconY);
    }

    public final void handleMouse(MouseEvent event) {
        // The new event keeps the mouse event's source and id but has no command string.
        this.action.actionPerformed(new ActionEvent(event.getSource(), event.getID(), null));
    }
}
