/*
 * A form field shown as a JRadioButton that joins the given ButtonGroup and reports each item
 * state change through fireChanged. While that notification runs, updating is set, so a select()
 * call from a listener does nothing instead of selecting the button again mid-change.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class RadioButtonField extends FormField {
  private final ButtonGroup group;
  private boolean updating;

  public RadioButtonField(String name, ButtonGroup group) {
    super(name, null);
    Assertions2.notNull(group);
    this.group = group;
  }

  public JComponent createComponent() {
    JRadioButton radioButton;
    radioButton = new JRadioButton(super.name);
    radioButton.getModel().addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        fireChanged();
      }
    });
    group.add(radioButton);
    return radioButton;
  }

  public JComponent createDefaultComponent() {
    return null;
  }

  public void fireChanged() {
    updating = true;
    try {
      super.fireChanged();
    } finally {
      // Cleared in finally, so an exception from a listener cannot leave select() disabled.
      updating = false;
    }
  }

  public boolean isSelected2() {
    return getRadioButton().isSelected();
  }

  public void select() {
    if (updating) {
      return;
    }
    getRadioButton().setSelected(true);
  }

  private JRadioButton getRadioButton() {
    return (JRadioButton) getInputComponent();
  }
}
