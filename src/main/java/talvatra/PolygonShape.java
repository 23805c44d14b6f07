/*
 * Fills and then outlines an eight-point band. Its left part runs from x 0 to x1 between y0+y and
 * y1+y, then slopes to x2. Its right part runs from x2 to x3 between y2+w and y3+w. The outline is
 * drawn after the fill so it stays visible on top.
 */
package talvatra;

import java.awt.Graphics;

public final class PolygonShape {
  private final int y0;
  private final int y1;
  private final int y2;
  private final int y3;
  private final ColorPair colors;

  public PolygonShape(int y0, int y1, int y2, int y3, ColorPair colors) {
    this.y0 = y0;
    this.y1 = y1;
    this.y2 = y2;
    this.y3 = y3;
    this.colors = colors;
  }

  public final void draw(Graphics g, int x1, int x2, int x3, int y, int w) {
    int x[] = {
      0, x1, x2, x3, x3, x2, x1, 0
    };
    int ys[] = {
      y0 + y, y0 + y, y2 + w, y2 + w, y3 + w, y3 + w, y1 + y, y1 + y
    };
    g.setColor(colors.fillColor);
    g.fillPolygon(x, ys, 8);
    g.setColor(colors.outlineColor);
    g.drawPolygon(x, ys, 8);
  }
}
