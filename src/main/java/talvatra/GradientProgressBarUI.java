/*
 * Progress bar UI that paints the filled part, or the moving box in indeterminate mode, as a
 * bevelled gradient bar in the foreground colour, with a dark frame and translucent lines.
 * paintDeterminate and paintIndeterminate only work out the rectangle, and paintBar draws it in
 * local coordinates.
 */
package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public final class GradientProgressBarUI
        extends BasicProgressBarUI {
  /**
   * Holds the box from the last indeterminate paint and is handed back to getBox on the next one.
   */
  private Rectangle barBox;

  public static ComponentUI createUI(JComponent c) {
    return new GradientProgressBarUI();
  }

  @Override
  public final void installDefaults() {
    super.installDefaults();
  }

  @Override
  public final void paintDeterminate(Graphics g0, JComponent c) {
    Graphics2D g = (Graphics2D) g0;
    Insets b = progressBar.getInsets();

    // Calculate basic information.
    int offsetX = b.left;
    int offsetY = b.top;
    // This is the drawable area inside the border insets; for example, a 120x20 bar with 2-pixel
    // insets all round gives 116x16.
    int maxWidth = progressBar.getWidth() - (b.left + b.right);
    int maxHeight = progressBar.getHeight() - (b.top + b.bottom);

    int amountFull = getAmountFull(b, maxWidth, maxHeight);

    int x, y, w, h;

    if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
      x = offsetX;
      y = offsetY;
      w = amountFull;
      h = maxHeight;

      if (!progressBar.getComponentOrientation().isLeftToRight()) {
        // Right-to-left bars fill from the right edge: with maxWidth 100 and amountFull 40, x
        // moves 60 pixels to the right.
        x += maxWidth - amountFull;
      }

      paintBar(g, progressBar.getForeground(), x, y, w, h, false);
    }
    else { // VERTICAL
      x = offsetX;
      // Vertical bars grow upward from the bottom, so y starts maxHeight minus amountFull below
      // the top inset.
      y = offsetY + maxHeight - amountFull;
      w = maxWidth;
      h = amountFull;

      paintBar(g, progressBar.getForeground(), x, y, w, h, true);
    }
  }

  @Override
  public final void paintIndeterminate(Graphics g0, JComponent c) {
    Graphics2D g = (Graphics2D) g0;

    // Calculate boxRect
    barBox = getBox(barBox);

    if (barBox != null) {
      paintBar(g, progressBar.getForeground(), barBox.x, barBox.y, barBox.width, barBox.height, false);
    }
  }

  private static void paintBar(Graphics2D g, Color color, int x, int y, int w, int h, boolean vertical) {
    // A bar less than 3 pixels wide or high, such as a determinate bar at 0 percent, is not drawn
    // at all.
    if (w < 3 || h < 3) {
      return;
    }

    Color darkGradient = GraphicsUtil.deriveColor(color, 1.00, 0.90);
    Color darkFrame = GraphicsUtil.deriveColor(color, 1.00, 0.75);
    Color bright = GraphicsUtil.deriveColor(color, 1.00, 1.20);
    Color dark = GraphicsUtil.deriveColor(color, 1.00, 0.80);
    Color brightLines1 = GraphicsUtil.withAlpha(bright, 120);
    Color brightLines2 = GraphicsUtil.withAlpha(bright, 80);
    Color darkLines2 = GraphicsUtil.withAlpha(dark, 60);
    Color darkLines1 = GraphicsUtil.withAlpha(dark, 80);

    try {
      // After translating, all drawing uses origin 0,0; the finally block undoes the translation
      // so later painting on the same Graphics is not offset, even if a draw call throws.
      g.translate(x, y);

      // Fill the background
      g.setColor(color);
      BorderPainter.fillBevel(g, 0, 0, w - 1, h - 1, 1);

      // Fill the bar
      GradientPaint p;

      // The gradient runs across the bar's thickness: left to right over w for vertical bars, and
      // top to bottom over h for horizontal ones.
      if (vertical) {
        p = GraphicsUtil.createHorizontalGradient(0, w, 0, color, darkGradient);
      }
      else {
        p = GraphicsUtil.createVerticalGradient(0, 0, h, color, darkGradient);
      }
      g.setPaint(p);
      BorderPainter.fillBevel(g, 0, 0, w - 1, h - 1, 1);

      // Paint the dark outline
      g.setColor(darkFrame);
      BorderPainter.drawBeveledFrame(g, 0, 0, w - 1, h - 1, 1, true);

      // Draw the "lines"

      g.setColor(brightLines1);
      BorderPainter.drawCornerArrows(g, 1, 1, w - 2, h - 2, 1);
      g.setColor(brightLines2);
      BorderPainter.drawCornerArrows(g, 2, 2, w - 4, h - 4, 0);
      g.setColor(darkLines2);
      BorderPainter.drawRightArrows(g, 3, 3, w - 3, h - 3, 0);
      g.setColor(darkLines1);
      BorderPainter.drawRightArrows(g, 1, 1, w - 2, h - 2, 1);
    }
    finally {
      g.translate(-x, -y);
    }
  }
}
