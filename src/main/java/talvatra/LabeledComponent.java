/*
 * Builds a panel with the inherited text component filling the centre and the fixed unit label to
 * its right.
 */
package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A text field followed by a unit label, such as "[ 100 ] revisions".
 */
public final class LabeledComponent extends TextInputField {
  private final String unit;

  public LabeledComponent(String value, String unit) {
    super(value);
    this.unit = unit;
  }

  public JComponent createComponent() {
    // A 4-pixel horizontal gap separates field and label; the panel is not opaque, so its parent's
    // background shows through.
    JPanel panel = new JPanel(new BorderLayout(4, 0));
    panel.setOpaque(false);
    panel.add(getTextComponent(), BorderLayout.CENTER);
    panel.add(new JLabel(unit), BorderLayout.EAST);
    return panel;
  }
}
