package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A check box field. The check box carries the field's name as its own text, so it is both the
 * field's component and its input component. Ticking or clearing it notifies the listeners.
 */
public final class CheckBoxOption extends FormField {
  private final JCheckBox checkBox;

  public CheckBoxOption(String name) {
    super(name, null);
    this.checkBox = new JCheckBox(name);
    this.checkBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        fireChanged();
      }
    });
  }

  public JComponent createComponent() {
    return checkBox;
  }

  public JComponent createDefaultComponent() {
    return checkBox;
  }

  public JCheckBox checkBox() {
    return checkBox;
  }

  public JComponent component() {
    return checkBox;
  }

  public boolean isChecked() {
    return checkBox.isSelected();
  }

  public boolean isChecked2() {
    return isChecked();
  }

  public void setChecked(boolean checked) {
    checkBox.setSelected(checked);
  }

  public void setEnabled(boolean enabled) {
    setEnabledState(enabled);
  }
}
