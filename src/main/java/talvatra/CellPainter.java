/*
 * Contract for drawing a wrapped text line at an offset and for measuring that line.
 */
package talvatra;

import java.awt.Graphics;

public interface CellPainter {
    void paint(WrappedTextLine line, TextBlockLine block, Graphics g, int offset);

    int measure(WrappedTextLine line);
}
