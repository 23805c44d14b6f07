package talvatra;

import javax.swing.JComponent;

/**
 * Dialog that asks for a new name of a file or directory, with a force option. On OK the subclass
 * turns the name into the task to run; when it rejects the name it calls showError and returns
 * null, and the dialog stays open with that message.
 */
public abstract class FileNameDialog extends ErrorHandlingTask {
  private final TextInputField nameField;
  private final CheckBoxOption forceOption;
  private String error;
  private BackgroundTask task;

  /**
   * The task for the new name, or null after showError.
   */
  public abstract BackgroundTask createResult(String newName, boolean force);

  public FileNameDialog(String title, String label) {
    super(new ErrorReporter());
    this.title = title;
    this.nameField = new TextInputField(label);
    this.forceOption = new CheckBoxOption(OperationTexts.getForceRemovalLabel());
    initOnce();
  }

  public final JComponent buildContent() {
    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    mnemonics.addEditor(nameField);
    mnemonics.addEditor(forceOption);
    mnemonics.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumnStart();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // Rows come first: each field sits in a row, its label and input in columns 0 and 2.
    builder.add(nameField, 0, 0);
    builder.add(forceOption, 2, 0);
    return builder.panel;
  }

  public final void execute() throws OperationException {
    String name = nameField.getTrimmedTextOrNull();
    if (name == null) {
      throw new ValidationException(nameField, "Please enter a valid name.");
    }
    error = null;
    task = createResult(name, forceOption.isChecked());
    if (task == null) {
      throw new ValidationException(nameField, error);
    }
  }

  /**
   * Unchecks force, so each use starts without it.
   */
  public void resetResult() {
    super.resetResult();
    forceOption.setChecked(false);
    task = null;
  }

  public final void showError(String message) {
    error = message;
  }

  /**
   * Puts the current name into the field.
   */
  public final void setName(String name) {
    nameField.setText2(name);
  }

  /**
   * The task made on the last OK.
   */
  public final BackgroundTask getTask() {
    return task;
  }
}
