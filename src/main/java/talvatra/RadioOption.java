package talvatra;

import javax.swing.ButtonGroup;

/**
 * A radio button field of a button group, as the choice dialogs name it.
 */
public final class RadioOption extends RadioButtonField {
  public RadioOption(String name, ButtonGroup group) {
    super(name, group);
  }
}
