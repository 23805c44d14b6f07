/*
 * Metal radio button look that hands one shared UI instance to every button, uses
 * ArmOnHoverListener for button events and draws focus as a dotted rectangle around the text
 * bounds.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public final class FocusRadioButtonUI extends MetalRadioButtonUI {

  private static final FocusRadioButtonUI INSTANCE = new FocusRadioButtonUI();

  public static ComponentUI createUI(final JComponent c) {
    return INSTANCE;
  }

  public BasicButtonListener createButtonListener(final AbstractButton b) {
    return new ArmOnHoverListener(b);
  }

  public void paintFocus(final Graphics g, final Rectangle t, final Dimension d) {
    g.setColor(getFocusColor());

    final int widthAdd = 2;
    // The rectangle moves 2 left and 1 up and widens by 2; its height grows by 1 on Java 1.5 or
    // later and by 2 before that.
    final int heightAdd = JavaVersionCheck.isJava15OrLater() ? 1 : 2;
    DottedBorder.paintDottedRect(g, t.x - 2, t.y - 1, t.width + widthAdd, t.height + heightAdd);
  }
}
