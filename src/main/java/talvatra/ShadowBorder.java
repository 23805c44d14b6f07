package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

/**
 * Border of a popup: a thin line around the content and a 5-pixel shadow on the right and at the
 * bottom, drawn over the screen pixels that ShadowPopup captured behind it.
 */
public final class ShadowBorder extends AbstractBorder {
  private static final ShadowBorder instance = new ShadowBorder();
  private static final Color shadow = new Color(0, 0, 0, 48);

  public static ShadowBorder getInstance() {
    return instance;
  }

  private ShadowBorder() {
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    if (c instanceof JComponent) {
      final JComponent jc = (JComponent) c;
      final Object bottom = jc.getClientProperty(PopupFactoryWrapper.FIRST_MARKER);
      final Object right = jc.getClientProperty(PopupFactoryWrapper.SECOND_MARKER);
      if (bottom instanceof Image) {
        g.drawImage((Image) bottom, x, y + h - 5, c);
      }
      if (right instanceof Image) {
        g.drawImage((Image) right, x + w - 5, y, c);
      }
    }
    g.setColor(Color.gray);
    g.drawRect(x, y, w - 6, h - 6);
    g.setColor(shadow);
    g.fillRect(x + w - 5, y + 4, 5, h - 4);
    g.fillRect(x + 4, y + h - 5, w - 9, 5);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(1, 1, 6, 6);
  }
}
