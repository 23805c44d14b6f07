/*
 * Fills a rectangle in a public, changeable color; a null color paints nothing.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;

public final class ColorBlockPainter implements GraphicsPainter {
    public Color color;

    public final void paintShape(Graphics g, int style, int thickness, int index, int blockSize, int offset, int length) {
        if (this.color == null) {
            return;
        }
        g.setColor(this.color);
        // The width is blockSize*offset+1, so blockSize 4 and offset 3 give 13; style and
        // thickness serve as x and y.
        g.fillRect(style, thickness, blockSize * offset + 1, length);
    }
}
