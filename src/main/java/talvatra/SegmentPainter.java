/*
 * Paints one Swing text Segment at a baseline and advances every ordinary character by the width
 * of 'm'. Tabs get their own cells, and so do spaces when showWhitespace is on. For each piece,
 * GraphicsPainter first paints a line-high shape, and text or whitespace marks are drawn on top. A
 * run of ordinary characters is flushed as one drawChars call whenever a tab or visible space
 * interrupts it.
 */
package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

public final class SegmentPainter {
    private final TabExpander tabExpander;
    private final boolean showWhitespace;
    private final Color textColor;
    private final Color whitespaceColor;

    private final int descent;
    private final int lineHeight;
    /**
     * Fixed advance per character, with no glyph measuring: 5 characters at emWidth 7 take 35
     * pixels.
     */
    private final int emWidth;

    /**
     * Left edge of the line, set by callers; drawTab subtracts it so tab stops are computed
     * relative to the line.
     */
    public int originX;

    public SegmentPainter(FontMetrics fontMetrics, TabExpander tabExpander, boolean showWhitespace, Color color, Color color2) {
        Assertions2.notNull(fontMetrics);
        Assertions2.notNull(tabExpander);
        Assertions2.notNull(color);
        Assertions2.notNull(color2);

        this.tabExpander = tabExpander;
        this.showWhitespace = showWhitespace;
        textColor = color;
        whitespaceColor = color2;
        descent = fontMetrics.getDescent();
        lineHeight = fontMetrics.getHeight();
        emWidth = fontMetrics.charWidth('m');
    }

    /**
     * Returns the x after the last painted piece, or 0 for a lone line break.
     */
    public final int paintSegment(Segment segment, int x, int y, Graphics graphics, int i, GraphicsPainter painter) {
        char[] segmentArray = segment.array;
        int otherIndex = segment.offset;
        int start = segment.count;
        int borderBelowAndAboveColor = segment.offset + start;
        int length = 0;
        int xRangesForLine = segment.offset;

        // A single \n or \r that starts the array or follows another break is an empty line, so
        // only a 1-pixel-wide, line-high shape is painted.
        if (start == 1 && (segmentArray[otherIndex] == '\n' || segmentArray[otherIndex] == '\r') && (otherIndex == 0 || segmentArray[otherIndex - 1] == '\n' || segmentArray[otherIndex - 1] == '\r')) {
            painter.paintShape(graphics, x, y - lineHeight + descent, 0, 0, 1, lineHeight);
            return 0;
        }

        for (int index = otherIndex; index < borderBelowAndAboveColor; index++) {
            char ch = segmentArray[index];

            if (ch == '\t' || (ch == ' ' && showWhitespace)) {
                if (length > 0) {
                    x += drawChars(graphics, segmentArray, xRangesForLine, length, x, y, painter);
                }

                // (i + index) - otherIndex rebases the array index onto i before TabExpander sees
                // it.
                x += ch == '\t' ? drawTab(graphics, x, y, index, (i + index) - otherIndex, painter) : drawSpace(graphics, x, y, index, painter);
                length = 0;
                xRangesForLine = index + 1;
            } else if (ch != '\n' && ch != '\r') {
                length++;
            }
        }

        if (length > 0) {
            x += drawChars(graphics, segmentArray, xRangesForLine, length, x, y, painter);
        }

        return x;
    }

    private int drawChars(Graphics graphics, char[] chars, int offset, int count, int x, int y, GraphicsPainter painter) {
        painter.paintShape(graphics, x, y - lineHeight + descent, offset, count, emWidth, lineHeight);

        graphics.setColor(textColor);
        graphics.drawChars(chars, offset, count, x, y);
        return count * emWidth;
    }

    private int drawTab(Graphics graphics, int x, int y, int offset, int i2, GraphicsPainter painter) {
        // Width is the gap to the next stop: with originX 10 and x 38, a stop at 56 gives 56 - 28
        // = 28 pixels.
        int nextTabStop = (int) tabExpander.nextTabStop(x - originX, i2) - (x - originX);
        painter.paintShape(graphics, x, y - lineHeight + descent, offset, 1, nextTabStop, lineHeight);

        if (showWhitespace) {
            int y2 = (y + descent) - lineHeight / 2;
            int i4 = x + 2;
            int i5 = (x + nextTabStop) - 2;
            int i6 = i5 - 4;

            graphics.setColor(whitespaceColor);
            // Narrow tabs get no shaft: width 8 gives i4 = x+2 and i6 = x+2, so only the two
            // arrowhead strokes ending at x+6 are drawn.
            if (i6 > i4 + 2) {
                graphics.drawLine(i4, y2, i6, y2);
            }

            graphics.drawLine(i5 - 4, y2 - 2, i5, y2);
            graphics.drawLine(i5 - 4, y2 + 2, i5, y2);
        }

        return nextTabStop;
    }

    private int drawSpace(Graphics graphics, int x, int y, int offset, GraphicsPainter painter) {
        painter.paintShape(graphics, x, y - lineHeight + descent, offset, 1, emWidth, lineHeight);

        // paintSegment calls this only when showWhitespace is true, so every painted space gets
        // the dot.
        if (showWhitespace) {
            int i2 = x + emWidth / 2;
            int i3 = (y + descent) - lineHeight / 2;

            graphics.setColor(whitespaceColor);
            graphics.drawLine(i2, i3, i2 + 1, i3);
        }

        return emWidth;
    }
}
