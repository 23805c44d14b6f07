/*
 * Merges into one selected working-copy item, reached through either dispatch method. Both feed
 * merge, which checks the project state, fills a shared revision-range panel from the item's
 * location, shows it through the project settings and, once accepted, starts the merge as a
 * background operation.
 */
package talvatra;

/**
 * The comfortable merge: merges a revision range, or a single revision, of the trunk, a branch or
 * a tag of the project's repository layout into the selected working-copy item.
 */
public final class MergeAction2 extends SelectionHandler {
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.command.merge");

  private final HostFrame frame;
  private final ProjectStateChecker stateChecker;
  private RevisionRangePanel panel;

  public MergeAction2(HostFrame frame, ProjectStateChecker stateChecker) {
    Assertions2.notNull(frame);
    Assertions2.notNull(stateChecker);
    this.frame = frame;
    this.stateChecker = stateChecker;
    setName(MergeMessages.getTitle());
    setIcon(Icons.getUpdateIcon());
    setDescription(MergeMessages.getDescription());
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true) || paths.isAllMode3() && paths.isSingle();
  }

  public final void dispatchItem(ActionContext context, SelectionState2 paths) {
    merge(context, paths.first());
  }

  public final void dispatchValue(ActionContext context, SelectionState selectionState) {
    merge(context, selectionState.getSingleItem());
  }

  private void merge(ActionContext context, CommandTarget item) {
    // Without an allowed update, no dialog is shown.
    if (!stateChecker.canUpdate(frame)) {
      return;
    }
    ProjectContext project = context.target;
    // Built on the first merge and reused by later ones.
    if (panel == null) {
      panel = new RevisionRangePanel(frame);
    }
    // Done before the dialog is shown, so it opens with this item's location.
    panel.storeRevision(item.getLocation(), frame.getOptions());
    if (!project.getSettings().accept(panel)) {
      return;
    }
    try {
      OperationTask.start(project, panel.buildOperation(item), ChangeNotifier.create("Merge", new PopupMenuFactory(), true));
    } catch (OperationException e) {
      ErrorReporter2.reportError(e, project.getSettings(), LOG);
    }
  }
}
