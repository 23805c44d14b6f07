/*
 * Holds the shapes for one paint of the connector strip. Call reset with the strip's width first,
 * then the add methods, then paint. Each add method converts rows from the source view's text area
 * into this component's coordinates when it is called, so the stored shapes are only valid for
 * that layout. Connectors are filled and outlined first, and icons are drawn over them. A click
 * runs the first enabled region under the mouse and then repaints.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Collects, for one paint of the strip between two text views, the connectors between their
 * blocks and the clickable action icons; rows are given in the coordinates of the view they come
 * from. A click on an icon runs its action.
 */
public final class RowMouseHandler extends MouseAdapter {
  /**
   * Region width; the height is at least this. For example, a block 5 pixels tall still gets a 12
   * by 12 hit area.
   */
  private static final int ICON_SIZE = 12;

  private final TextViewport leftView;
  private final TextViewport rightView;
  private final JComponent component;
  private final List regions = new ArrayList();
  private final List painters = new ArrayList();
  private int width;

  public RowMouseHandler(TextViewport leftView, TextViewport rightView, JComponent component) {
    Assertions2.notNull(leftView);
    Assertions2.notNull(rightView);
    Assertions2.notNull(component);
    this.leftView = leftView;
    this.rightView = rightView;
    this.component = component;
  }

  /**
   * Must run before addPainter, because each polygon takes width when it is built. Clearing drops
   * the previous paint's shapes so stale regions stop catching clicks.
   */
  public final void reset(int width) {
    this.width = width;
    regions.clear();
    painters.clear();
  }

  public final void addLeftRegion(int x, int row, int height, BaseAction action) {
    regions.add(new Region(new Rectangle(x, toComponent(leftView, row), ICON_SIZE, Math.max(height, ICON_SIZE)), action));
  }

  public final void addRightRegion(int x, int row, int height, BaseAction action) {
    regions.add(new Region(new Rectangle(x, toComponent(rightView, row), ICON_SIZE, Math.max(height, ICON_SIZE)), action));
  }

  /**
   * A connector from the left rows at the left edge to the right rows at the right edge.
   */
  public final void addPainter(int leftStart, int leftEnd, int rightStart, int rightEnd, ColorPair colors) {
    Polygon polygon = new Polygon();
    polygon.addPoint(0, toComponent(leftView, leftStart));
    polygon.addPoint(width, toComponent(rightView, rightStart));
    polygon.addPoint(width, toComponent(rightView, rightEnd));
    polygon.addPoint(0, toComponent(leftView, leftEnd));
    // Stored as a polygon and colors pair; paint skips pairs whose colors are null.
    painters.add(new Object[] {polygon, colors});
  }

  public final void paint(Graphics g) {
    for (Iterator it = painters.iterator(); it.hasNext();) {
      Object[] painter = (Object[]) it.next();
      Polygon polygon = (Polygon) painter[0];
      ColorPair colors = (ColorPair) painter[1];
      if (colors == null) {
        continue;
      }
      g.setColor(colors.fillColor);
      g.fillPolygon(polygon);
      g.setColor(colors.outlineColor);
      g.drawPolygon(polygon);
    }
    // Icons are painted after every connector, so they stay visible on top of the fills.
    for (Iterator it = regions.iterator(); it.hasNext();) {
      Region region = (Region) it.next();
      Icon icon = region.action.getIcon();
      if (icon != null) {
        icon.paintIcon(component, g, region.bounds.x, region.bounds.y);
      }
    }
  }

  public final void mouseClicked(MouseEvent e) {
    Point point = e.getPoint();
    // Regions are tested in the order they were added. Only the first enabled one that contains
    // the point runs, even if later ones overlap it.
    for (Iterator it = new ArrayList(regions).iterator(); it.hasNext();) {
      Region region = (Region) it.next();
      if (region.bounds.contains(point) && region.action.isEnabled()) {
        region.action.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, null));
        component.repaint();
        return;
      }
    }
  }

  /**
   * Only the y coordinate is used, because the connector's x positions are fixed at 0 and width.
   */
  private int toComponent(TextViewport view, int row) {
    return SwingUtilities.convertPoint(view.textArea, 0, row, component).y;
  }

  private static final class Region {
    final Rectangle bounds;
    final BaseAction action;

    Region(Rectangle bounds, BaseAction action) {
      this.bounds = bounds;
      this.action = action;
    }
  }
}
