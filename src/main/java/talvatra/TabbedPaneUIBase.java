package talvatra;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Metal tabbed pane UI whose tab painting goes through paintSingleTab, so subclasses can paint
 * over one tab after the default painting.
 */
public class TabbedPaneUIBase extends MetalTabbedPaneUI {
  protected final void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
    paintSingleTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
  }

  public void paintSingleTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
    super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
  }
}
