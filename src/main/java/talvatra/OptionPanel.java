/*
 * Task panel with two exclusive radio options for whether locking is required, with no locking
 * preselected. execute does nothing, so the caller reads the answer through isSelected after the
 * panel is shown.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel for choosing whether locking is required.
 */
public final class OptionPanel extends ErrorHandlingTask {
  private final RadioOption noLockingOption;
  private final RadioOption lockingOption;

  public OptionPanel() {
    super(ErrorReporter.getInstance());
    title = LockStrings.getNeedsLockActionName();

    // A single group allows only one of the two options to be selected.
    final ButtonGroup extensionGroup = new ButtonGroup();
    noLockingOption = new RadioOption(LockStrings.getNoLockingRequiredLabel(), extensionGroup);
    lockingOption = new RadioOption(LockStrings.getLockingRequiredLabel(), extensionGroup);

    noLockingOption.select();

    initOnce();
  }

  public final void execute() {
    // nothing to do
  }

  public final JComponent buildContent() {
    final ButtonGroupLayout buttonGroupLayout = ButtonGroupLayout.createCompact();
    buttonGroupLayout.addEditor(noLockingOption);
    buttonGroupLayout.addEditor(lockingOption);
    buttonGroupLayout.assignAll();

    final GridBuilder builder = new GridBuilder();
    builder.startRow();
    builder.addColumn();
    builder.addColumnSpacing();

    builder.nextCell();
    builder.nextRow();
    builder.nextCell();

    // The options go in rows 0 and 2 of the single column.
    builder.add(noLockingOption, 0, 0);
    builder.add(lockingOption, 2, 0);

    return builder.panel;
  }

  /**
   * True only when the locking-required option is chosen.
   */
  public final boolean isSelected() {
    return lockingOption.isSelected2();
  }
}
