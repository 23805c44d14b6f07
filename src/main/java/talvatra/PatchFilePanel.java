/*
 * A dialog that asks where to save a patch file and whether to recurse. createEnabled and
 * createDisabled differ in whether the recurse checkbox can be changed and in its reset value.
 * execute validates the chosen file. buildContent lays out the file field and the checkbox, and
 * the getters read the user's choices.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class PatchFilePanel extends ErrorHandlingTask {
  private final boolean enabled2;
  private final FileResource fileField;
  private final CheckBoxOption checkBox;

  public static PatchFilePanel createEnabled() {
    return new PatchFilePanel(true);
  }

  public static PatchFilePanel createDisabled() {
    return new PatchFilePanel(false);
  }

  public static FileResource createPatchFileField() {
    // The same object serves as both the first and last argument to FileChooser.create, and it
    // carries the "*.diff" pattern for patch files.
    ExtensionCompleter completer = new ExtensionCompleter("Patch File", "*.diff");
    FileAcceptor acceptor = FileCreateCheck.create(UiStrings.getSaveFileTitle());
    FileResolver chooser = FileChooser.create(completer, acceptor, completer);
    return ViewFactory.createTextView(PatchLabels.getOutputFileText(), chooser);
  }

  private PatchFilePanel(boolean enabled2) {
    super(new ErrorReporter());
    this.enabled2 = enabled2;
    fileField = createPatchFileField();
    checkBox = new CheckBoxOption(PatchLabels.getRecurseText());
    // In the disabled variant the user cannot change the box.
    checkBox.setEnabled(enabled2);
    ((DialogPane)this).title = PatchLabels.getCreatePatchText();
  }

  public final void execute() throws OperationException {
    File file;
    // A file is accepted if it is set and is not an existing directory. A file that does not exist
    // yet passes.
    if ((file = fileField.getFile()) != null && !file.isDirectory()) {
      return;
    }
    else {
      // The error is attached to the field's component so that ErrorReporter can focus it.
      throw new OperationException(((NodeBinder)fileField).component, "Please enter the file, where the patch should be stored to.");
    }
  }

  public final JComponent buildContent() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    // Mnemonics are assigned before the components are added to the layout.
    assigner.addItem(((NodeBinder)fileField).component);
    assigner.addEditor(checkBox);
    assigner.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.addGap();
    builder.nextLine();
    builder.setColumns(0);
    builder.addRowGap();
    builder.addSeparator();
    builder.add(((NodeBinder)fileField).component, 0, 0);
    builder.add(checkBox, 2, 0);
    return builder.panel;
  }

  public final void resetResult() {
    super.resetResult();
    // The box goes back to checked in the enabled variant and unchecked in the disabled one.
    checkBox.setChecked(enabled2);
  }

  public final boolean isChecked() {
    return checkBox.isChecked();
  }

  public final File getFile() {
    return fileField.getFile();
  }
}
