/*
 * Tab painting that shades the tab directly after the selected one. Each tab is painted normally
 * first. A dark-to-light gradient is then drawn over the leading edge of the following tab, at
 * most 5 pixels deep. With 5 tabs and tab 2 selected, tab 3 is shaded. With the last tab selected,
 * no tab is shaded. With no selection (index -1), tab 0 is shaded.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

public final class TabSeparatorUI extends TabbedPaneUIBase
{

  public static ComponentUI createUI(JComponent c)
  {
    return new TabSeparatorUI();
  }

  public final void paintSingleTab(Graphics graphics,
                                   int tabPlacement,
                                   Rectangle[] rects,
                                   int i,
                                   Rectangle rectangle1,
                                   Rectangle rectangle2)
  {
    super.paintSingleTab(graphics, tabPlacement, rects, i, rectangle1, rectangle2);

    Graphics2D graphics2D = (Graphics2D) graphics;

    Rectangle rect = rects[i];
    int selected = tabPane.getSelectedIndex();

    // the tab right after the selected one gets a shade, unless the selected tab is the last one
    if (i == selected + 1 && selected != tabPane.getTabCount() - 1)
    {
      paintSelectedTabIndicator(graphics2D, tabPlacement, rect);
    }
  }

  private static void paintSelectedTabIndicator(Graphics2D graphics, int tabPlacement, Rectangle rect)
  {
    // For tabs on top or bottom, the gradient runs across the first columns of the tab. For tabs
    // on the left or right, it runs down the first rows. A tab 80 pixels wide gets a 5-pixel
    // strip, and a tab 3 pixels wide gets a 3-pixel strip.
    if (tabPlacement == SwingConstants.TOP || tabPlacement == SwingConstants.BOTTOM)
    {
      GradientPainter.paintHorizontalGradient(graphics, rect.x, rect.y, Math.min(rect.width, 5), rect.height,
                                      ColorPalette2.darkShade, ColorPalette2.lightShade);
    }
    else
    {
      GradientPainter.paintVerticalGradient(graphics, rect.x, rect.y, rect.width, Math.min(rect.height, 5),
                                    ColorPalette2.darkShade, ColorPalette2.lightShade);
    }
  }

}
