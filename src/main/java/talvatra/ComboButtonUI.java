package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button UI for the button of a combo box, with the colors of the combo's list and a dotted focus
 * rectangle inside the button's insets.
 */
public class ComboButtonUI extends MetalButtonUI {
  protected Color getListBackground() {
    return UIManager.getColor("ComboBox.background");
  }

  protected void paintFocus(Graphics g, JComponent c) {
    final Insets insets = c.getInsets();
    g.setColor(getFocusColor());
    DottedBorder.paintDottedRect(g, insets.left, insets.top, c.getWidth() - insets.left - insets.right - 1, c.getHeight() - insets.top - insets.bottom - 1);
  }
}
