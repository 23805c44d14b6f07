/*
 * One shared instance serves every button, so it keeps no per-component state and reads everything
 * from the ComboArrowButton it paints. paint lets the superclass draw first, then lays out inside
 * the insets. The arrow sits at the trailing edge: right in left-to-right orientation, left
 * otherwise. When focusSuppressed is set, the arrow is centred instead and the selected item is
 * not drawn. The item is drawn by stamping the combo's own list cell renderer through the button's
 * renderer pane. Its colours follow the pressed and enabled state.
 */
package talvatra;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * UI of the combo box button: paints the arrow icon and the selected item.
 */
public final class ComboBoxRenderer extends ComboButtonUI {
  /**
   * This instance holds no fields, so createUI can return it for any component.
   */
  private static final ComboBoxRenderer instance = new ComboBoxRenderer();

  public static ComponentUI createUI(JComponent comp) {
    return instance;
  }

  /**
   * This override draws nothing for the five-argument focus call. The two-argument paintFocus at
   * the end of paint still runs when the combo has focus.
   */
  public void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {}

  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);

    ComboArrowButton butt = (ComboArrowButton) c;

    JComboBox comboBox = butt.comboBox;
    Icon arrowIcon = butt.arrowIcon;
    boolean hasFocus = butt.focusSuppressed;

    ComponentOrientation o = comboBox.getComponentOrientation();
    boolean leftToRight = o.isLeftToRight();

    Insets insets = butt.getInsets();

    int width = butt.getWidth() - (insets.left + insets.right);
    int height = butt.getHeight() - (insets.top + insets.bottom);

    // Nothing more is painted when the area inside the insets is narrower or shorter than one
    // pixel.
    if (height < 1 || width < 1) {
      return;
    }

    int left = insets.left;
    int top = insets.top;
    // right and bottom are inclusive last-pixel coordinates. For example, left 2 and width 20 give
    // right 21.
    int right = left + (width - 1);
    int bottom = top + (height - 1);

    int iconWidth = 0;

    if (arrowIcon != null) {
      iconWidth = arrowIcon.getIconWidth();
      int iconHeight = arrowIcon.getIconHeight();
      int iconLeft, iconTop;

      if (hasFocus) {
        // Center the icon
        iconLeft = (butt.getWidth() / 2) - (iconWidth / 2);
        // This is the vertical centre of the whole button. Half the icon height is subtracted when
        // painting.
        iconTop = (butt.getHeight() / 2);
      } else {
        // Paint the icon on the left or right side
        iconLeft = (leftToRight) ? right - iconWidth : left;
        // For example, top 2 and height 20 give bottom 21 and a centre of 2 + 19/2 = 11.
        iconTop = top + ((bottom - top) / 2);
      }

      arrowIcon.paintIcon(butt, g, iconLeft, iconTop - (iconHeight / 2));

    }

    if (!hasFocus) {
      ListCellRenderer renderer = comboBox.getRenderer();
      boolean renderPressed = butt.getModel().isPressed();

      // Index -1 asks the renderer for the combo's display-area rendering. Being pressed is passed
      // as the selected flag, and cell focus is always false.
      Component c2 = renderer.getListCellRendererComponent(butt.list, comboBox.getSelectedItem(), -1, renderPressed, false);

      c2.setFont(butt.rendererPane.getFont());

      ButtonModel bm = butt.getModel();

      // While the button is armed and pressed, opaque buttons get the Button.select background. A
      // disabled combo gets the disabled colours. Otherwise the renderer gets the combo's
      // foreground and the list background.
      if (bm.isArmed() && bm.isPressed()) {
        if (butt.isOpaque()) {
          c2.setBackground(UIManager.getColor("Button.select"));
        }

        c2.setForeground(comboBox.getForeground());
      } else if (!comboBox.isEnabled()) {
        if (butt.isOpaque()) {
          c2.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
        }

        c2.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
      } else {
        c2.setForeground(comboBox.getForeground());
        c2.setBackground(getListBackground());
      }

      // Leaves room for the icon and the right inset. For example, width 100, right inset 2 and
      // icon width 12 give 86.
      int cWidth = width - (insets.right + iconWidth);

      if (leftToRight) {
        butt.rendererPane.paintComponent(g, c2, butt, left, top, cWidth, height);
      } else {
        // In right-to-left orientation the arrow is on the left, so the item shifts right by the
        // icon width.
        butt.rendererPane.paintComponent(g, c2, butt, left + iconWidth, top, cWidth, height);
      }
    }

    if (comboBox.hasFocus()) {
      paintFocus(g, butt);
    }
  }
}
