package talvatra;

import javax.swing.JComponent;

/**
 * The "Merge from URL" dialog: two repository locations with their revisions, whose differences
 * are merged into the selected working-copy item.
 */
public final class SyncOptionsPanel extends SelectedFileHandler {
  private final RevisionRangePanel2 rangePanel;

  public SyncOptionsPanel(ProjectContext context) {
    super(context);
    rangePanel = new RevisionRangePanel2(context, context.getRepositoryContext(), context, new MessageDialogs(this));
    title = MergeMessages.getMergeFromUrlText();
    initOnce();
  }

  public void execute() throws OperationException {
    rangePanel.refresh();
  }

  public JComponent buildContent() {
    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    rangePanel.bindTo(mnemonics);
    mnemonics.assignAll();
    return rangePanel.buildPanel(new ColumnGroup(), new ColumnGroup());
  }

  public void onSelectionChanged(boolean folderSelected) {
    rangePanel.clearRevisions(folderSelected);
  }

  /**
   * Both locations start at the working-copy item's repository location.
   */
  public void applyOptions(ResolvedTarget target) {
    rangePanel.setSelection(target, true);
  }

  /**
   * The merge of the entered locations into the item; the recurse box arrives as the spec's
   * force flag, which the merge passes as its recurse argument.
   */
  public BackgroundTask createSynchronizer(CommandTarget item) {
    DiffRequest range = rangePanel.getRange();
    return new MergeExecutor2(item.path, new MergeSpec(range.left, range.leftRevision, range.right, range.rightRevision, range.recursive, range.ignoreAncestry));
  }
}
