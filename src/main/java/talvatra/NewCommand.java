package talvatra;

/**
 * "Update More": lists the selected directory's children at HEAD that are not yet checked out,
 * lets the user pick some and updates them into the working copy.
 */
public final class NewCommand extends SelectionHandler {
  private final ProjectContext context;
  private UpdatePanel panel;

  public NewCommand(ProjectContext context) {
    Assertions2.notNull(context);
    this.context = context;
    setName(UiStrings.appendEllipsis(UpdateStrings.getMoreKey()));
    setDescription("Update directories of the repository that are not yet checked out.");
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return folders.isSingleWithinSet(UpdateHelper.UPDATABLE_STATUSES, true);
  }

  /**
   * Never called: matchItem enables the action for a directory only.
   */
  public final void dispatchItem(ActionContext action, SelectionState2 selection) {
  }

  public final void dispatchValue(ActionContext action, SelectionState folders) {
    // The panel is built once and keeps its recurse choice between runs.
    if (panel == null) {
      panel = new UpdatePanel(context);
    }
    action.target.getLogContext().visit(new UpdateDirectoryCollector(action.target, folders.getSingleItem(), panel));
  }
}
