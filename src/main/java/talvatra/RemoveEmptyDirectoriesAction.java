package talvatra;

/**
 * "Remove": selected files are removed from version control (and deleted locally, or kept, as the
 * dialog says); a selected versioned directory is removed with its files; an unversioned or
 * ignored directory is deleted from disk after a confirmation.
 */
public final class RemoveEmptyDirectoriesAction extends SelectionHandler {
  private final StatusSink dialogs;
  private StatusPanel2 directoryPanel;

  public RemoveEmptyDirectoriesAction(StatusSink dialogs) {
    Assertions2.notNull(dialogs);
    this.dialogs = dialogs;
    setName(RemoveMessages.getRemoveTitle());
    setIcon(Icons.getRemoveIcon());
    setDescription(RemoveMessages.getRemoveDescription());
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isSubsetOf(RemoveOperation.removableKinds)
        || folders.isSingleWithinSet(RemoveCommand.removableStatuses, true)
        || folders.isSingleWithinSet(DeleteUnversionedCommand.deletableStatuses, true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    ChoicePanel2 panel = new ChoicePanel2(selection.size());
    if (!dialogs.accept(panel)) {
      return;
    }
    OperationTask.start(context.target, new RemoveOperation(selection.items, panel.getRevisionFormatter(),
        panel.isCheckSelected()), removeLabel());
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    StatusTreeNode node = folders.getSingleItem();
    if (DeleteUnversionedCommand.deletableStatuses.contains(node.status)) {
      if (dialogs.matchRecord("Are you sure to delete the directory '" + node.getRelativePath() + "' with all its contents?",
          RemoveMessages.getRemoveDirectoryTitle(), RemoveMessages.getRemoveActionLabel(), false)) {
        OperationTask.start(context.target, new DeleteUnversionedCommand(node), removeLabel());
      }
      return;
    }
    // Built once; its reset unchecks force before each showing.
    if (directoryPanel == null) {
      directoryPanel = new StatusPanel2();
    }
    if (!dialogs.accept(directoryPanel)) {
      return;
    }
    OperationTask.start(context.target, new RemoveCommand(node, directoryPanel.isForced()), removeLabel());
  }

  private static ItemRenderer2 removeLabel() {
    return ChangeNotifier.createDefault("Remove");
  }
}
