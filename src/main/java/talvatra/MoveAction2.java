/*
 * Routes a move to one of three dialogs: the items dialog for several files, the file dialog for
 * one file, and a directory chooser for one directory. Each dispatch binds the source, lets the
 * project's settings show the dialog, starts the built task labelled Move only when it is
 * accepted, and cleans the dialog up afterwards.
 */
package talvatra;

/**
 * "Move": a selected file goes to a name in another directory, several selected files go to
 * another directory, and a selected directory goes to a name in another directory.
 */
public final class MoveAction2 extends SelectionHandler {
  private final ProjectContext context;
  private final TargetFileDialog fileDialog;
  private final DirectoryChooserTask directoryDialog;
  private CopyItemsDialog itemsDialog;

  public MoveAction2(ProjectContext context) {
    Assertions2.notNull(context);
    this.context = context;
    setName(UiStrings.appendEllipsis(OperationTexts.getMoveAction()));
    setIcon(Icons.getMoveIcon());
    setDescription("Move the selected files or directory to another directory.");
    fileDialog = new CopyActionFactory(context);
    // The anonymous subclass makes the directory chooser build a MoveOperation2, passing false as
    // the third argument and the chosen force flag.
    directoryDialog = new DirectoryChooserTask(context, OperationTexts.getMoveDirectoryTitle(), OperationTexts.getMoveAction(), true) {
      public MoveOperation2 createTarget(StatusTreeNode source, RepoPath target, boolean force) {
        return new MoveOperation2(source, target, false, force);
      }
    };
  }

  /**
   * Existing files, or a single existing directory other than the working-copy root.
   */
  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isAllMode3()
        || (folders.isSingleSelected(true) && folders.canApplyThirdGroup(true) && folders.getSingleItem().path2.getParent() != null);
  }

  public final void dispatchItem(ActionContext action, SelectionState2 selection) {
    ProjectContext target = action.target;
    if (selection.size() > 1) {
      // Created on the first multi-file move and reused for later ones.
      if (itemsDialog == null) {
        itemsDialog = CopyItemsDialog.createMove(context);
      }
      try {
        itemsDialog.bindSource(target.getContext(), selection.items);
        if (target.getSettings().accept(itemsDialog)) {
          OperationTask.start(target, itemsDialog.buildTask(), moveLabel());
        }
      } finally {
        // Runs in finally, so the reused dialog is cleaned up even when it is cancelled or an
        // exception leaves the try.
        itemsDialog.cleanup();
      }
      return;
    }
    fileDialog.bindSource(target.getContext(), selection.first());
    try {
      if (target.getSettings().accept(fileDialog)) {
        OperationTask.start(target, fileDialog.buildTask(), moveLabel());
      }
    } finally {
      fileDialog.cleanup();
    }
  }

  public final void dispatchValue(ActionContext action, SelectionState folders) {
    ProjectContext target = action.target;
    directoryDialog.bindSource(target.getContext(), folders.getSingleItem());
    try {
      if (target.getSettings().accept(directoryDialog)) {
        OperationTask.start(target, directoryDialog.buildTask(), moveLabel());
      }
    } finally {
      directoryDialog.cleanup();
    }
  }

  private static ItemRenderer2 moveLabel() {
    return ChangeNotifier.createDefault("Move");
  }
}
