/*
 * A separator look that draws a foreground line at y=1 and a background line at y=2 across the
 * component's full width. It asks for 4 pixels of height and no width of its own.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public final class SeparatorUi extends BasicSeparatorUI {
  /**
   * There is no shared state, so a new UI object is created for each component.
   */
  public static ComponentUI createUI(JComponent component) {
    return new SeparatorUi();
  }

  public final void installDefaults(JSeparator separator) {
    // Takes its colours from the look-and-feel's Separator.background and Separator.foreground
    // keys.
    LookAndFeel.installColors(separator, "Separator.background", "Separator.foreground");
  }

  public final void paint(Graphics graphics, JComponent component) {
    Dimension size;
    int width = (size = component.getSize()).width - 0;
    graphics.setColor(component.getForeground());
    GraphicsUtil.drawHorizontalLine(graphics, 0, 1, width);
    graphics.setColor(component.getBackground());
    GraphicsUtil.drawHorizontalLine(graphics, 0, 2, width);
  }

  public final Dimension getPreferredSize(JComponent component) {
    return new Dimension(0, 4);
  }
}
