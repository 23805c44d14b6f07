package talvatra;

import java.util.Collections;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * "Smart Move" on the selected directory: looks for files that are missing and unversioned files
 * that look like them, lets the user choose the moves and records them in the working copy.
 */
public final class RequestHandler extends SelectionHandler {
  private final StatusSink dialogs;
  private final ContextProvider options;
  private NodeSelection selection;

  public RequestHandler(StatusSink dialogs, ContextProvider options) {
    Assertions2.notNull(dialogs);
    this.dialogs = dialogs;
    this.options = options;
    setName(SmartMoveStrings.getTitle());
    setDescription(SmartMoveStrings.getDescription());
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return folders.isSingleSelected(true) && folders.canApplyThirdGroup(true);
  }

  /**
   * Never called: matchItem enables the action for a directory only.
   */
  public final void dispatchItem(ActionContext context, SelectionState2 items) {
  }

  public final void dispatchValue(final ActionContext context, SelectionState folders) {
    if (selection == null) {
      selection = new NodeSelection();
    }
    final MoveAction move = new MoveAction(selection, context, dialogs);
    final StatusTreeNode folder = folders.getSingleItem();
    final ProjectContext target = context.target;
    target.getLogContext().visit(new RepositoryTask(target.getClientFactory(), dialogs) {
      public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel)
          throws ProfileException, SVNException {
        progress.accept(UiStrings.appendSpacedEllipsis(SmartMoveStrings.getDescription()));
        Set changes = ExcludeListBase.collectChanges(Collections.singleton(folder), true, true, false, false,
            target.getWorkingCopy(), factory, progress);
        move.run2(ExcludeListBase.findMoves(changes, target.getWorkingCopy(), factory, options.getOptions().createReader(),
            progress, cancel));
      }
    });
  }
}
