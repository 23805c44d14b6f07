/*
 * Two shared constants each pair a label alignment with a text-field alignment: LEFT gives LEADING
 * and RIGHT gives TRAILING. alignLabel and alignTextField apply the matching value.
 */
package talvatra;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The horizontal alignment of the text of a field or cell.
 */
public final class TextAlignment {
  public static final TextAlignment LEFT = new TextAlignment(SwingConstants.LEADING, JTextField.LEADING);
  public static final TextAlignment RIGHT = new TextAlignment(SwingConstants.TRAILING, JTextField.TRAILING);

  private final int labelAlignment;
  private final int fieldAlignment;

  /**
   * The constructor is private, so LEFT and RIGHT are the only instances.
   */
  private TextAlignment(int labelAlignment, int fieldAlignment) {
    this.labelAlignment = labelAlignment;
    this.fieldAlignment = fieldAlignment;
  }

  public void alignLabel(JLabel label) {
    label.setHorizontalAlignment(labelAlignment);
  }

  public void alignTextField(JTextField field) {
    field.setHorizontalAlignment(fieldAlignment);
  }
}
