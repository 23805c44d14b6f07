package talvatra;

import java.util.Set;

/**
 * "Revert": selected files are reverted after a confirmation; a selected directory is reverted
 * alone or, as the dialog says, with its files and subdirectories.
 */
public final class DiffCommand extends SelectionHandler {
  private static final Set revertableKinds = StatusKind.minus(StatusKind.ordinaryStates, new StatusKind[] {StatusKind.UNCHANGED});

  private final StatusSink dialogs;
  private SettingsPanel7 directoryPanel;

  public DiffCommand(StatusSink dialogs) {
    Assertions2.notNull(dialogs);
    this.dialogs = dialogs;
    setName(RevertStrings.getTitle());
    setIcon(Icons.getRevertIcon());
    setDescription(RevertStrings.getDescription());
  }

  /**
   * Files in any versioned state but unchanged; a single directory that is versioned.
   */
  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isSubsetOf(revertableKinds)
        || (folders.isSingleSelected(true) && folders.canApplyFirstGroup(true));
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    if (!dialogs.matchRecord(RevertStrings.getConfirmMessage(), RevertStrings.getName(), RevertStrings.getLabel(), false)) {
      return;
    }
    OperationTask.start(context.target, new RevertTask(selection.items), RevertTask.revertLabel());
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    if (directoryPanel == null) {
      directoryPanel = new SettingsPanel7();
    }
    if (!dialogs.accept(directoryPanel)) {
      return;
    }
    OperationTask.start(context.target, new RevertAction(folders.getSingleItem(), directoryPanel.getRevisionFormatter()),
        RevertTask.revertLabel());
  }
}
