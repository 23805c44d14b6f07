/*
 * Paints the optional overlay painter first and then the base painter, each with the same
 * arguments.
 */
package talvatra;

import java.awt.Graphics;

public final class CompositeRenderer implements GraphicsPainter {
  private final GraphicsPainter baseRenderer;
  /**
   * Public and mutable; null means only the base painter draws. Because the overlay paints first,
   * the base painter's output lands on top of it.
   */
  public GraphicsPainter overlayRenderer;

  public CompositeRenderer(GraphicsPainter baseRenderer) {
    this.baseRenderer = baseRenderer;
  }

  public final void paintShape(Graphics graphics, int row, int startCol, int endCol, int top, int bottom, int width) {
    if (overlayRenderer != null) {
      overlayRenderer.paintShape(graphics, row, startCol, endCol, top, bottom, width);
    }
    baseRenderer.paintShape(graphics, row, startCol, endCol, top, bottom, width);
  }
}
