package talvatra;

/**
 * "Rename": a selected file or a selected directory gets a new name in its own directory.
 */
public final class MoveFilesHandler extends SelectionHandler {
  private RenameAction fileDialog;
  private CreateDirectoryAction directoryDialog;

  public MoveFilesHandler() {
    setName(UiStrings.appendEllipsis("Rename"));
    setDescription("Rename the selected file or directory.");
  }

  /**
   * A single existing file, or a single existing directory other than the working-copy root.
   */
  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return (selection.isSingle() && selection.isAllMode3())
        || (folders.isSingleSelected(true) && folders.canApplyThirdGroup(true) && folders.getSingleItem().path2.getParent() != null);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    if (fileDialog == null) {
      fileDialog = new RenameAction();
    }
    fileDialog.setEntry(selection.first());
    start(context.target, fileDialog);
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    if (directoryDialog == null) {
      directoryDialog = new CreateDirectoryAction();
    }
    directoryDialog.setParentModel(folders.getSingleItem());
    start(context.target, directoryDialog);
  }

  private static void start(ProjectContext target, FileNameDialog dialog) {
    if (target.getSettings().accept(dialog)) {
      OperationTask.start(target, dialog.getTask(), ChangeNotifier.createDefault("Rename"));
    }
  }
}
