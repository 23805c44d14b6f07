package talvatra;

import javax.swing.JComponent;

/**
 * The Switch dialog: the trunk, a branch or a tag of the project's repository layout to switch
 * to, with the URL it resolves to, and whether to recurse into subdirectories.
 */
public final class SwitchDialog extends ErrorHandlingTask {
  private final CopySourcePanel source;
  private final LabelField urlLabel;
  private final CheckBoxOption recurse;

  public SwitchDialog(HostFrame frame) {
    super(new ErrorReporter());
    source = new CopySourcePanel(SwitchLabels.getSwitchToLabelText(), frame);
    urlLabel = source.createRevisionLabel(SwitchLabels.getLocationText());
    recurse = new CheckBoxOption(SwitchLabels.getRecurseText());
    recurse.setChecked(true);
    title = SwitchLabels.getSwitchText();
  }

  /**
   * Starts at the item's location within the project's layout.
   */
  public void configure(RepositoryLocation2 location, WorkingCopySettings settings) {
    source.setLocation(location, settings.settings.getLayout());
  }

  public void execute() throws OperationException {
    source.resolveRevision();
  }

  public JComponent buildContent() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    source.assignMnemonics(assigner);
    assigner.addEditor(recurse);
    assigner.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.add(source, 0, 0);
    builder.add(urlLabel, 2, 0);
    builder.add(recurse, 4, 0);
    return builder.panel;
  }

  public RepositoryLocation2 getTargetUrl() throws OperationException {
    return source.resolveRevision();
  }

  /**
   * The recurse choice, which the switch passes as its recursive argument.
   */
  public boolean isIgnoreAncestry() {
    return recurse.isChecked();
  }
}
