package talvatra;

/**
 * Base of the Add Tag and Add Branch commands: copies the selected working-copy directory to a new
 * tag or branch of the project's repository layout.
 */
public abstract class CreateTagAction extends SelectionHandler {
  private final HostFrame frame;
  private final ProjectStateChecker stateChecker;

  /**
   * Asks for the name and options of the copy of the directory at the path, and starts it.
   */
  public abstract void execute(HostFrame target, RepoPath path);

  public CreateTagAction(HostFrame frame, ProjectStateChecker stateChecker) {
    Assertions2.notNull(frame);
    Assertions2.notNull(stateChecker);
    this.frame = frame;
    this.stateChecker = stateChecker;
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 paths) {
    // A tag or branch is made of a directory of the tree, through dispatchValue.
    throw new AppRuntimeException();
  }

  public final void dispatchValue(ActionContext context, SelectionState selectionState) {
    // If the state checker refuses an update, nothing happens and no dialog is shown.
    if (!stateChecker.canUpdate(frame)) {
      return;
    }
    execute(frame, selectionState.getSingleItem().path2);
  }
}
