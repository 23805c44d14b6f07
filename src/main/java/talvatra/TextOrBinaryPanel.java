/*
 * Shows three radio buttons and maps the selected one to a MimeProperty. setValue selects the
 * button for a given type, and getValue maps the selected button back. Confirming runs an empty
 * execute, so the caller alone acts on the value.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Dialog for choosing the file type, text or binary. "Don't change" is chosen when the selected
 * files differ and gives null.
 */
public final class TextOrBinaryPanel extends ErrorHandlingTask {
  private final RadioButtonField dontChangeField;
  private final RadioButtonField textField;
  private final RadioButtonField binaryField;

  public TextOrBinaryPanel() {
    super(ErrorReporter.getInstance());
    ((DialogPane)this).title = FileTypeStrings.title();
    // Sharing one ButtonGroup keeps exactly one button selected. Don't change starts selected, so
    // getValue gives null until another button is picked.
    ButtonGroup buttonGroup = new ButtonGroup();
    this.dontChangeField = new RadioButtonField(FileTypeStrings.dontChangeLabel(), buttonGroup);
    this.textField = new RadioButtonField(FileTypeStrings.textLabel(), buttonGroup);
    this.binaryField = new RadioButtonField(FileTypeStrings.binaryLabel(), buttonGroup);
    this.dontChangeField.select();
    this.initOnce();
  }

  public final void execute() throws OperationException {
  }

  public final JComponent buildContent() {
    // Only the text and binary buttons get mnemonics.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(this.textField);
    assigner.addEditor(this.binaryField);
    assigner.assignAll();
    LayoutBuilder layoutBuilder = new LayoutBuilder();
    layoutBuilder.addColumn();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    // Indexes 0, 2 and 4 are the three rows, and 1 and 3 are the spacings added between them.
    layoutBuilder.add(this.dontChangeField.getInputComponent(), 0, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.textField.getInputComponent(), 2, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.binaryField.getInputComponent(), 4, 0, 1, 1, true, true, true, false);
    return layoutBuilder.container;
  }

  public final MimeProperty getValue() {
    if (this.textField.isSelected2()) {
      return MimeProperty.TEXT;
    }
    return this.binaryField.isSelected2() ? MimeProperty.BINARY : null;
  }

  /**
   * Null, or any type other than TEXT or BINARY, selects don't change.
   */
  public final void setValue(MimeProperty type) {
    (type == MimeProperty.TEXT ? this.textField : type == MimeProperty.BINARY ? this.binaryField : this.dontChangeField).select();
  }
}
