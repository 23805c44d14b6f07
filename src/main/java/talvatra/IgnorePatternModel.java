package talvatra;

import javax.swing.JComponent;

/**
 * The one-click Ignore dialog: the pattern to add to the ignore lists, prefilled with a pattern
 * common to the selected names. An empty pattern ignores each item by its name.
 */
public final class IgnorePatternModel extends ErrorHandlingTask {
  private final TextInputField patternField = new TextInputField(Menus.getPatternLabel());

  public IgnorePatternModel() {
    super(ErrorReporter.getInstance());
    ((DialogPane) this).title = Menus.getIgnoreLabel();
    initOnce();
  }

  public final void execute() throws OperationException {
  }

  public final JComponent buildContent() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(this.patternField);
    assigner.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumnStart();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    // The field's label and input sit in columns 0 and 2.
    builder.add(this.patternField, 0, 0);
    return builder.panel;
  }

  public final void setPattern(String pattern) {
    this.patternField.setText(pattern);
  }

  public final String getPattern() {
    return this.patternField.getTrimmedTextOrNull();
  }
}
