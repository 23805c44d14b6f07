package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The card shown while something loads: a centred "Loading..." text.
 */
public final class LoadingView {

  public static JComponent create(boolean opaque) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(opaque);
    panel.add(new JLabel(UiStrings.appendSpacedEllipsis("Loading"), SwingConstants.CENTER), BorderLayout.CENTER);
    return panel;
  }
}
