package talvatra;

import javax.swing.JComponent;

/**
 * The Update dialog: the revision to update to (HEAD or a number) and, for folders, whether
 * subdirectories are updated too.
 */
public final class UpdateOptionsPanel extends SelectedFileHandler {
  private final NumericOptionPanel revisionOption;
  private final CheckBoxOption recurseOption;
  private Long revision;

  public UpdateOptionsPanel(ProjectContext context) {
    super(context);
    title = "Update";
    revisionOption = NumericOptionPanel.create(CommonStrings.revision(), null);
    recurseOption = new CheckBoxOption(UpdateStrings.getRecurseLabel());
    recurseOption.setChecked(true);
    initOnce();
  }

  public final JComponent buildContent() {
    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    revisionOption.addItem(mnemonics);
    mnemonics.addEditor(recurseOption);
    mnemonics.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumnStart();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // Rows come first: each field sits in a row, its label and input in columns 0 and 2.
    builder.add(revisionOption, 0, 0);
    builder.add(recurseOption, 2, 0);
    return builder.panel;
  }

  public final void execute() throws OperationException {
    revision = revisionOption.getLongValue();
  }

  public final void onSelectionChanged(boolean folderSelected) {
    recurseOption.setEnabledState(folderSelected);
  }

  /**
   * With false the panel goes back to HEAD, as after an update has completed; true keeps the
   * revision entered.
   */
  public final void setUrl(boolean keepRevision) {
    if (!keepRevision) {
      revisionOption.setValue(null);
    }
  }

  /**
   * The revision chosen on the last confirmation; null means HEAD.
   */
  public final Long getRevision() {
    return revision;
  }

  public final boolean isRecursive() {
    return recurseOption.isChecked();
  }
}
