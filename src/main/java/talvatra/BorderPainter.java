/*
 * Static drawing helpers for frames with cut or bevelled corners and for two-colour raised
 * borders, built from GraphicsUtil lines and points and from fillRect. The min and max coordinates
 * are inclusive pixel positions, and the diagonal corner strokes are placed to meet the straight
 * edges.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

public final class BorderPainter
{
    /**
     * The straight edges start at min + bevel + 1, just past where each diagonal ends at min +
     * bevel, so the corners are drawn only by the four diagonals.
     */
    public static void drawBeveledFrame(Graphics2D graphics, int minX, int minY, int maxX, int maxY, int bevel, boolean antialiasing)
    {
        GraphicsUtil.drawHorizontalLine(graphics, minX + bevel + 1, minY, maxX - minX - 2 * bevel - 1);
        GraphicsUtil.drawHorizontalLine(graphics, minX + bevel + 1, maxY, maxX - minX - 2 * bevel - 1);

        GraphicsUtil.drawVerticalLine(graphics, minX, minY + bevel + 1, maxY - minY - 2 * bevel - 1);
        GraphicsUtil.drawVerticalLine(graphics, maxX, minY + bevel + 1, maxY - minY - 2 * bevel - 1);

        // The current hint and stroke are saved so that the finally block can restore them, but
        // only when antialiasing changed them.
        Object hint = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Stroke odl = graphics.getStroke();

        if (antialiasing)
        {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // A one-pixel stroke with butt caps keeps the diagonal ends from spilling past the
            // edge lines.
            graphics.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        }

        try
        {
            graphics.drawLine(minX, minY + bevel, minX + bevel, minY);
            graphics.drawLine(minX, maxY - bevel, minX + bevel, maxY);

            graphics.drawLine(maxX, minY + bevel, maxX - bevel, minY);
            graphics.drawLine(maxX, maxY - bevel, maxX - bevel, maxY);
        }
        finally
        {
            if (antialiasing)
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
                graphics.setStroke(odl);
            }
        }
    }

    /**
     * Draws only the top and left edges, plus a diagonal of points cutting the top-left corner;
     * for size 3 the points are (minX+1, minY+2) and (minX+2, minY+1), and the edge lines supply
     * the diagonal's two end pixels.
     */
    public static void drawCornerArrows(Graphics2D graphics, int minX, int minY, int maxX, int maxY, int size)
    {
        GraphicsUtil.drawHorizontalLine(graphics, minX + size, minY, maxX - minX - 2 * size + 1);
        GraphicsUtil.drawVerticalLine(graphics, minX, minY + size, maxY - minY - 2 * size + 1);

        for (int i = 1; i < size; i++)
        {
            GraphicsUtil.drawPoint(graphics, minX + i, minY + size - i);
        }
    }

    /**
     * Mirror of drawCornerArrows for the bottom and right edges, with the diagonal at the
     * bottom-right corner.
     */
    public static void drawRightArrows(Graphics2D graphics, int minX, int minY, int maxX, int maxY, int size)
    {
        GraphicsUtil.drawHorizontalLine(graphics, minX + size, maxY, maxX - minX - 2 * size + 1);
        GraphicsUtil.drawVerticalLine(graphics, maxX, minY + size, maxY - minY - 2 * size + 1);

        for (int i = 1; i < size; i++)
        {
            GraphicsUtil.drawPoint(graphics, maxX - i, maxY - size + i);
        }
    }

    /**
     * Fills the full-width middle band, then adds rows above and below it that shrink by i pixels
     * on each side; with size 2 the outer rows are 4 pixels narrower than the band.
     */
    public static void fillBevel(Graphics2D graphics, int minX, int minY, int maxX, int maxY, int size)
    {
        graphics.fillRect(minX, minY + size, maxX - minX + 1, maxY - minY - 2 * size + 1);

        for (int i = 1; i <= size; i++)
        {
            graphics.fillRect(minX + i, minY + size - i, maxX - minX - 2 * i + 1, 1);
            graphics.fillRect(minX + i, maxY - size + i, maxX - minX - 2 * i + 1, 1);
        }
    }

    public static void drawRaisedBorder(Graphics graphics, int x, int y, int width, int height, Color firstColor, Color secondColor)
    {
        // Borders too small to draw both edges are skipped.
        if (width <= 1 || height <= 2)
        {
            return;
        }

        // The translation is undone in finally, so the caller's origin is back in place even if
        // drawing throws.
        graphics.translate(x, y);

        try
        {
            graphics.setColor(firstColor);
            GraphicsUtil.drawHorizontalLine(graphics, 0, 0, width - 1);
            GraphicsUtil.drawVerticalLine(graphics, 0, 1, height - 2);

            graphics.setColor(secondColor);
            GraphicsUtil.drawHorizontalLine(graphics, 1, height - 1, width - 1);
            GraphicsUtil.drawVerticalLine(graphics, width - 1, 1, height - 2);
        }
        finally
        {
            graphics.translate(-x, -y);
        }
    }
}
