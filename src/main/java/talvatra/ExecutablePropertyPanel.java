/*
 * Dialog for choosing the executable property, with three radio buttons in one ButtonGroup: set,
 * don't change and clear. It opens on "Don't change", and execute rejects that choice, so the user
 * must pick set or clear before the task can proceed. setValue preselects a button from a
 * tri-state Boolean, and getRevisionFormatter reads the result back as true only for set.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ExecutablePropertyPanel extends ErrorHandlingTask {
  private final RadioButtonField setButton;
  private final RadioButtonField clearButton;
  private final RadioButtonField unchangedButton;

  public ExecutablePropertyPanel() {
    super(ErrorReporter.getInstance());
    title = ChangeExecutableTexts.getDialogTitle();
    ButtonGroup group = new ButtonGroup();

    setButton = new RadioButtonField(ChangeExecutableTexts.getExecutableLabel(), group);
    unchangedButton = new RadioButtonField("Don't change", group);
    clearButton = new RadioButtonField(ChangeExecutableTexts.getNonExecutableLabel(), group);

    // This default selection makes execute fail until the user picks set or clear.
    unchangedButton.select();

    initOnce();
  }

  public final void execute() throws OperationException {
    if (unchangedButton.isSelected2()) {
      // The exception is tied to the unchanged button.
      throw new OperationException(unchangedButton, "Please select the executable property.");
    }
  }

  public final JComponent buildContent() {
    // Only the set and clear buttons get mnemonics; the unchanged button is not added to the
    // assigner.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(setButton);
    assigner.addEditor(clearButton);
    assigner.assignAll();

    LayoutBuilder panel = new LayoutBuilder();
    panel.addColumn();

    // Five rows are declared; the buttons sit in rows 0, 2 and 4, and rows 1 and 3 separate them,
    // giving the order set, unchanged, clear.
    panel.addRowSpacing();
    panel.addSpace();
    panel.addRowSpacing();
    panel.addSpace();
    panel.addRowSpacing();

    panel.add(setButton.getInputComponent(), 0, 0, 1, 1, true, true, true, false);
    panel.add(unchangedButton.getInputComponent(), 2, 0, 1, 1, true, true, true, false);
    panel.add(clearButton.getInputComponent(), 4, 0, 1, 1, true, true, true, false);

    return panel.container;
  }

  public final boolean getRevisionFormatter() {
    // Once execute has passed, false here means the clear button was chosen.
    return setButton.isSelected2();
  }

  public final void setValue(Boolean value) {
    (value == null ? unchangedButton : value.booleanValue() ? setButton : clearButton).select();
  }
}
