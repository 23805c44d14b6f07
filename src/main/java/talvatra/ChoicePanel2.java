/*
 * Builds the remove confirmation panel: a message from the parameter, two exclusive choices
 * (unversion and delete, or unversion only) and a force-removal check box. The title and OK button
 * name come from the same message source. buildContent assigns mnemonics and lays out the
 * controls, getRevisionFormatter reports whether the first choice is selected, isCheckSelected
 * reads the check box, and resetResult unchecks it.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ChoicePanel2 extends ButtonPanel2 {
  private final JLabel label;
  private final RadioButtonField yesOption;
  private final RadioButtonField noOption;
  private final CheckBoxOption toggle;

  public ChoicePanel2(int parameter) {
    this.label = new JLabel(RemoveMessages.getConfirmRemoveMessage(parameter));

    // Both radio fields share this group, so selecting one clears the other.
    ButtonGroup group = new ButtonGroup();

    this.yesOption = new RadioButtonField(RemoveMessages.getUnversionAndDeleteLabel(), group);
    this.noOption = new RadioButtonField(RemoveMessages.getUnversionOnlyLabel(), group);
    this.toggle = new CheckBoxOption(RemoveMessages.getForceRemovalLabel());
    // The first choice starts selected, so getRevisionFormatter returns true until the user picks
    // the other one.
    this.yesOption.select();

    this.title = RemoveMessages.getRemoveTitleFor(parameter);
    getOkButton().setName(RemoveMessages.getRemoveActionLabel());
  }

  public final JComponent buildContent() {
    // All three editors are registered before assignAll, so assignment runs over the whole set at
    // once.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(this.yesOption);
    assigner.addEditor(this.noOption);
    assigner.addEditor(this.toggle);
    assigner.assignAll();

    LayoutBuilder gb = new LayoutBuilder();
    gb.fillConstraints();
    gb.addRowSpacing();
    gb.nextColumn();
    gb.addRowSpacing();
    gb.nextRow();
    gb.addRowSpacing();
    gb.nextColumn();
    gb.addRowSpacing();
    gb.add(this.label, 0, 0);
    gb.add(this.yesOption.getInputComponent(), 2, 0, 1, 1, true, true, true, false);
    gb.add(this.noOption.getInputComponent(), 4, 0, 1, 1, true, true, true, false);
    gb.add(this.toggle.getInputComponent(), 6, 0, 1, 1, true, true, true, false);

    return gb.component;
  }

  public final void resetResult() {
    this.toggle.setChecked(false);
  }

  public final boolean getRevisionFormatter() {
    return this.yesOption.isSelected2();
  }

  public final boolean isCheckSelected() {
    return this.toggle.isChecked();
  }
}
