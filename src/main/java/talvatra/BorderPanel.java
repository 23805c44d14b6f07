/*
 * Non-focusable panel using a BorderLayout whose gaps come from the shared BorderMetrics instance,
 * with shortcuts for adding to the center and south regions.
 */
package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class BorderPanel extends JPanel {
  public BorderPanel() {
    setLayout(new BorderLayout(BorderMetrics.getInstance().horizontalGap, BorderMetrics.getInstance().verticalGap));
    setFocusable(false);
  }

  public final void addCenter(JComponent component) {
    add(component, BorderLayout.CENTER);
  }

  public final void addSouth(JComponent component) {
    add(component, BorderLayout.SOUTH);
  }
}
