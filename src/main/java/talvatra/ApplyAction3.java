/*
 * Refresh command for status. It is enabled when either exactly one item is selected and passes
 * the first-group check, or every item in the state is in mode 1. Each dispatch path turns on the
 * recursive flag in the shared FlagsModel before building its job. It then builds a
 * RemoteRefreshJob, from the state's items or from the single selected tree item, and hands it to
 * ExportTask.install for the target project.
 */
package talvatra;

public final class ApplyAction3 extends SelectionHandler {
  private final FlagsModel flags;

  public ApplyAction3(FlagsModel flags) {
    Assertions2.notNull(flags);

    this.flags = flags;

    setName(RemoteStateTexts.getRefreshName());
    setIcon(Icons.getStatusIcon());
    setDescription(RemoteStateTexts.getRefreshDescription());
  }

  /**
   * Returns false only when both conditions fail; either one alone enables the command.
   */
  public final boolean matchItem(SelectionState2 state,
      SelectionState selection) {
    boolean f1;
    boolean f2;

    f1 = selection.isSingleSelected(true) && selection.canApplyFirstGroup(true);
    f2 = state.isAllMode1();

    if (!f1 && !f2) {
      return false;
    }

    return true;
  }

  public final void dispatchItem(ActionContext e, SelectionState2 state) {
    ProjectContext project;
    RemoteRefreshJob processor;

    project = e.target;

    flags.setRecursive(true);

    // The item-based path builds the job from the items in the state, not from the tree selection.
    processor = RemoteRefreshJob.fromRevisions(project.getContext(), state.items,
        new TreeStatusUpdater());

    ExportTask.install(project, processor);
  }

  public final void dispatchValue(ActionContext e, SelectionState selection) {
    ProjectContext project;
    RemoteRefreshJob processor;

    project = e.target;

    flags.setRecursive(true);

    processor = RemoteRefreshJob.fromStatusTree(project.getContext(), selection.getSingleItem(),
        new TreeStatusUpdater());

    ExportTask.install(project, processor);
  }
}
