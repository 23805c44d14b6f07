/*
 * Static helpers that fill a rectangle with a two-color gradient, horizontal or vertical, or build
 * a gradient from the Metal primary control shadow color.
 */
package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalLookAndFeel;

public final class GradientPainter {

    /**
     * The gradient spans the top edge from x to x + width, so each row gets the same blend; e.g.
     * x=10, width=100 runs from startColor at 10 to endColor at 110. The paint stays set on g2
     * afterward.
     */
    public static void paintHorizontalGradient(Graphics2D g2, int x, int y, int width, int height, Color startColor, Color endColor) {
        Point startPoint = new Point(x, y);
        Point endPoint = new Point(x + width, y);

        Rectangle rect = new Rectangle(startPoint.x, startPoint.y, width, height);
        GradientPaint paint = new GradientPaint(startPoint, startColor, endPoint, endColor);
        g2.setPaint(paint);
        g2.fill(rect);
    }

    public static GradientPaint createShadowGradient(int startX, int startY, int endX, int endY) {
        // Both ends use the shadow color passed through withAlpha, with 96 at the start and 128 at
        // the end.
        Color startColor = GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 96);
        Color endColor   = GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 128);
        return new GradientPaint(startX, startY, startColor, endX, endY, endColor);
    }

    /**
     * Same as the horizontal fill but ending at y + height, so each column gets the same blend.
     */
    public static void paintVerticalGradient(Graphics2D g2, int x, int y, int width, int height, Color startColor, Color endColor) {
        Point startPoint = new Point(x, y);
        Point endPoint = new Point(x, y + height);

        Rectangle rect = new Rectangle(startPoint.x, startPoint.y, width, height);
        GradientPaint paint = new GradientPaint(startPoint, startColor, endPoint, endColor);
        g2.setPaint(paint);
        g2.fill(rect);
    }
}
