package talvatra;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI whose two arrow buttons are ArrowButtons; the marker bars beside the compare
 * views know its track lies between them.
 */
public final class ScrollBarComponent extends BasicScrollBarUI {
  public static ComponentUI createUI(JComponent c) {
    return new ScrollBarComponent();
  }

  protected final JButton createDecreaseButton(int orientation) {
    return new ArrowButton(orientation, buttonSize(), this);
  }

  protected final JButton createIncreaseButton(int orientation) {
    return new ArrowButton(orientation, buttonSize(), this);
  }

  private int buttonSize() {
    int width = UIManager.getInt("ScrollBar.width");
    return width > 0 ? width : 16;
  }

  /**
   * The button's background: raised, or sunken while pressed.
   */
  public final void paintButton(Graphics g, int width, int height, boolean vertical, boolean pressed) {
    Color background = UIManager.getColor("control");
    g.setColor(background != null ? background : Color.lightGray);
    g.fillRect(0, 0, width, height);
    g.setColor(pressed ? Color.gray : Color.white);
    g.drawLine(0, 0, width - 1, 0);
    g.drawLine(0, 0, 0, height - 1);
    g.setColor(pressed ? Color.white : Color.gray);
    g.drawLine(0, height - 1, width - 1, height - 1);
    g.drawLine(width - 1, 0, width - 1, height - 1);
  }
}
