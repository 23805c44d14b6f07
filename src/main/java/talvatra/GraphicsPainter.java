package talvatra;

import java.awt.Graphics;

/**
 * A graphical element to be painted in a graphics context.
 */
public interface GraphicsPainter {
  /**
   * Paints this element.
   *
   * @param graphics the graphics context.
   * @param borderLeft the left x value of the rectangle.
   * @param borderTop the top y value of the rectangle.
   * @param borderWidth the width of the rectangle.
   * @param borderHeight the height of the rectangle.
   * @param centerX an x value inside the rectangle.
   * @param centerY an y value inside the rectangle.
   */
  void paintShape(Graphics graphics, int borderLeft, int borderTop, int borderWidth,
                        int borderHeight, int centerX, int centerY);
}
