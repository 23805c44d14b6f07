package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Toggle button border drawn in Metal colors. It is shared through getInstance() as a compound
 * with the button's margin border.
 */
public final class ToggleButtonBorder implements Border, UIResource
{

  /**
   * Fixed 2-pixel insets on every side; the margin border adds the button margin on top.
   */
  private final static Insets insets = new Insets(2, 2, 2, 2);
  private static Border instance;

  public static Border getInstance() {
    // Created on first use and then returned for every call.
    if (ToggleButtonBorder.instance == null) {
      BorderUIResource.CompoundBorderUIResource composite = new BorderUIResource.CompoundBorderUIResource(new ToggleButtonBorder(), new BasicBorders.MarginBorder());
      ToggleButtonBorder.instance = composite;
    }
    return ToggleButtonBorder.instance;
  }

  private ToggleButtonBorder() {
  }

  /**
   * Paints the border for the specified component with the specified position and size.
   *
   * @param c      the component for which this border is being painted
   * @param g      the paint graphics
   * @param x      the x position of the painted border
   * @param y      the y position of the painted border
   * @param width  the width of the painted border
   * @param height the height of the painted border
   */
  public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    // The component must be a JToggleButton, otherwise the cast fails.
    JToggleButton button = (JToggleButton) c;
    ButtonModel model = button.getModel();

    if (button.isEnabled()) {
      // With rollover enabled, a pressed button looks sunken only while the pointer is over it.
      if (model.isPressed() && model.isArmed()) {
        if (!button.isRolloverEnabled()) {
          paintSunken(g, x, y, width, height);
        } else if (model.isRollover()) {
          paintSunken(g, x, y, width, height);
        }
      } else {
        // button not pressed...
        if (model.isSelected()) {
          // Selected buttons stay sunken; unselected rollover buttons show a raised border only
          // while hovered.
          paintSunken(g, x, y, width, height);
        } else if (!button.isRolloverEnabled()) {
          paintRaised(g, x, y, width, height);
        } else {
          if (model.isRollover()) {
            paintRaised(g, x, y, width, height);
          }
        }
      }
    } else {            // disabled state
      if (button.isRolloverEnabled()) {
        // Disabled buttons get an etched outline only in rollover mode, drawn one pixel smaller on
        // each axis.
        paintEtched(g, x, y, width - 1, height - 1);
      }
    }
  }

  public final boolean isBorderOpaque() {
    // Not opaque because some states paint nothing, or only thin lines.
    return false;
  }

  public final Insets getBorderInsets(Component c) {
    return ToggleButtonBorder.insets;
  }

  private static void paintRaised(Graphics g, int x, int y, int width, int height) {
    BorderPainter.drawRaisedBorder(g, x, y, width, height, MetalLookAndFeel.getControlHighlight(), MetalLookAndFeel.getControlDarkShadow());
  }

  private static void paintEtched(Graphics g, int x, int y, int width, int height) {
    // The translation is undone in finally, so the caller's Graphics origin is restored even if
    // painting fails.
    g.translate(x, y);

    try {
      // paint upper and left border
      g.setColor(MetalLookAndFeel.getControlHighlight());
      // For width 10, the highlight runs from x 0 to 8, and the shadow takes column 9 and the
      // bottom row.
      g.drawLine(0, 0, width - 2, 0);
      g.drawLine(0, 1, 0, height - 1);

      // paint right and lower border
      g.setColor(MetalLookAndFeel.getControlShadow());
      g.drawLine(width - 1, 0, width - 1, height - 2);
      g.drawLine(1, height - 1, width - 1, height - 1);
    }
    finally {
      g.translate(-x, -y);
    }
  }

  private static void paintSunken(Graphics g, int x, int y, int width, int height) {
    g.translate(x, y);

    try {
      // paint outer upper and left border
      g.setColor(MetalLookAndFeel.getControlDarkShadow());
      GraphicsUtil.drawHorizontalLine(g, 0, 0, width - 1);
      GraphicsUtil.drawVerticalLine(g, 0, 1, height - 2);

      // paint outer lower and right border
      g.setColor(MetalLookAndFeel.getControlHighlight());
      GraphicsUtil.drawHorizontalLine(g, 1, height - 1, width - 1);
      GraphicsUtil.drawVerticalLine(g, width - 1, 1, height - 2);
    }
    finally {
      g.translate(-x, -y);
    }
  }
}
