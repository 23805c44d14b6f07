package talvatra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Text field UI that paints the background in the field's own color while it can be edited, and
 * in the inactive color while it is disabled or read-only.
 */
public final class ColoredTextFieldUI extends BasicTextFieldUI {
  public static ComponentUI createUI(JComponent c) {
    return new ColoredTextFieldUI();
  }

  protected void paintBackground(Graphics g) {
    fillBackground(getComponent(), g);
  }

  public static void fillBackground(JTextComponent c, Graphics g) {
    if (c.isEnabled() && c.isEditable()) {
      g.setColor(c.getBackground());
    } else {
      g.setColor(UIManager.getColor("TextField.inactiveBackground"));
    }
    g.fillRect(0, 0, c.getWidth(), c.getHeight());
  }
}
