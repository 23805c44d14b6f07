/*
 * Dialog task with one checkbox whose label comes from LockStrings, titled with the unlock-files
 * label. getRevisionFormatter returns the checkbox state.
 */
package talvatra;

import javax.swing.JComponent;

public final class SimplePanel2 extends ErrorHandlingTask {
  private final CheckBoxOption checkBox = new CheckBoxOption(LockStrings.getBreakLocksLabel());

  public SimplePanel2() {
    super(new ErrorReporter());

    this.title = LockStrings.getUnlockFilesLabel();
  }

  public final void resetResult() {
    super.resetResult();

    // Clearing the checkbox here means each reuse of the dialog starts unchecked.
    this.checkBox.setChecked(false);
  }

  public final void execute() throws ValidationException {
  }

  public final JComponent buildContent() {
    ButtonGroupLayout layout;
    LayoutBuilder builder;

    layout = ButtonGroupLayout.createCompact();
    layout.addEditor(this.checkBox);

    builder = new LayoutBuilder();
    builder.begin();
    builder.startColumns();
    builder.startRows();
    builder.addColumnSpacing();
    builder.add(this.checkBox, 0, 0);
    return builder.panel;
  }

  /**
   * Returns whether the checkbox is ticked.
   */
  public final boolean getRevisionFormatter() {
    return this.checkBox.isChecked();
  }
}
