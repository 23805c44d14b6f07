/*
 * An action labelled and iconed as unlock that applies when the selection state is in all mode. On
 * item dispatch it shows a SimplePanel2 through the project's settings. If the user accepts, it
 * starts an UnlockAction over the selected items, with the recursive flag read from the panel,
 * under a change notifier named "Lock".
 */
package talvatra;

public final class LockAction extends SelectionHandler {
  public LockAction() {
    this.setName(LockStrings.getUnlockLabel());
    this.setIcon(Icons.getUnlockIcon());
    this.setDescription(LockStrings.getUnlockTooltip());
  }

  public final boolean matchItem(SelectionState2 state, SelectionState select) {
    return state.isAllMode2();
  }

  public final void dispatchItem(ActionContext ctx, SelectionState2 state) {
    SimplePanel2 releaseSimplePanel = new SimplePanel2();
    ProjectContext projectContext = ctx.target;
    // If the panel is not accepted, nothing is started.
    if (!projectContext.getSettings().accept(releaseSimplePanel)) {
      return;
    }

    {
      boolean recursive = releaseSimplePanel.getRevisionFormatter();
      UnlockAction unlockAction = new UnlockAction(state.items, recursive);
      OperationTask.start(projectContext, unlockAction, ChangeNotifier.createDefault("Lock"));
    }
  }

  public final void dispatchValue(ActionContext ctx, SelectionState select) {
    // Value dispatch always throws; only item dispatch is handled.
    throw new AppRuntimeException();
  }
}
