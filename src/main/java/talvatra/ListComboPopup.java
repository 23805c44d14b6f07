package talvatra;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The list popup that CustomComboBoxUI gives its combo boxes.
 */
public final class ListComboPopup extends BasicComboPopup {
  public ListComboPopup(JComboBox comboBox) {
    super(comboBox);
  }
}
