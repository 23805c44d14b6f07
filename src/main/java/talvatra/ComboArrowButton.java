package talvatra;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The button of a combo box. Its UI paints the arrow icon and, unless focus is suppressed (as in
 * an editable combo box, whose editor shows the value), the selected item through the combo's
 * renderer.
 */
public final class ComboArrowButton extends JButton {
  public static final String UI_CLASS_ID = "ComboArrowButtonUI";

  public final JComboBox comboBox;
  public final Icon arrowIcon;
  public final CellRendererPane rendererPane;
  public final JList list;
  public boolean focusSuppressed;

  public ComboArrowButton(JComboBox comboBox, Icon arrowIcon, boolean focusSuppressed, CellRendererPane rendererPane, JList list) {
    this.comboBox = comboBox;
    this.arrowIcon = arrowIcon;
    this.focusSuppressed = focusSuppressed;
    this.rendererPane = rendererPane;
    this.list = list;
    setEnabled(comboBox.isEnabled());
    // The combo box keeps the focus; the button only reacts to the mouse.
    setFocusable(false);
    // A narrow margin leaves room for the arrow in the small square button of an editable combo.
    setMargin(new Insets(0, 1, 1, 3));
  }

  public String getUIClassID() {
    return UI_CLASS_ID;
  }

  public void setFocusSuppressed(boolean focusSuppressed) {
    this.focusSuppressed = focusSuppressed;
    repaint();
  }
}
