/*
 * Draws a string at a baseline and marks the character at a caret index with a one-pixel bar just
 * below the baseline, and reports whether a component lays out left to right.
 */
package talvatra;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

public final class CaretPainter {

    public static void drawStringWithCaret(Graphics graphics, String str, int caretPos, int x, int y) {
        graphics.drawString(str, x, y);

        // A negative index, or one equal to the length, draws no bar.
        if (caretPos >= 0 && caretPos < str.length()) {
            FontMetrics metrics = graphics.getFontMetrics();
            int x2 = x + metrics.stringWidth(str.substring(0, caretPos));
            int y2 = y + metrics.getDescent();

            graphics.fillRect(x2, y2 - 1, metrics.charWidth(str.charAt(caretPos)), 1);
        }
    }

    public static boolean isLeftToRight2(Component component) {
        return component.getComponentOrientation().isLeftToRight();
    }
}
