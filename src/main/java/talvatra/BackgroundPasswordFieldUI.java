/*
 * Password field look that keeps the basic Swing behaviour but paints its background through
 * ColoredTextFieldUI.fillBackground; createUI hands each component a new instance.
 */
package talvatra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public final class BackgroundPasswordFieldUI extends BasicPasswordFieldUI {
    public static ComponentUI createUI(JComponent comp) {
        return new BackgroundPasswordFieldUI();
    }

    public final void paintBackground(Graphics g) {
        ColoredTextFieldUI.fillBackground(this.getComponent(), g);
    }

}
