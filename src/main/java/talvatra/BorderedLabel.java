package talvatra;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Provides the logic for building a bordered label.
 */
public final class BorderedLabel {
  /**
   * One shared border: a 1-pixel bottom line in the label foreground colour, read once at class
   * load, plus 1-pixel padding left, right and bottom.
   */
  private static final Border border = new CompoundBorder(
    new MatteBorder(0, 0, 1, 0, UIManager.getColor("Label.foreground")),
    new EmptyBorder(0, 1, 1, 1));

  /**
   * Creates a new JLabel with a bottom line border.
   *
   * @param text the text for the label. May be <code>null</code>.
   * @return the new created label.
   */
  public static JLabel createHeaderLabel(final String text) {
    JLabel label = new JLabel(text);
    label.setBorder(border);

    return label;
  }
}
