package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * The "Switch to URL" command: switches the selected working-copy item to a repository location
 * that the user enters, at a revision (HEAD when none is entered).
 */
public final class SwitchCommand extends SelectionHandler {
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.command.switch");

  private final ProjectContext context;
  private SettingsPanel2 dialog;

  public SwitchCommand(ProjectContext context) {
    Assertions2.notNull(context);
    this.context = context;
    setName(SwitchLabels.getSwitchToUrlMenuText());
    setIcon(Icons.getUpdateIcon());
    setDescription(SwitchLabels.getSwitchToUrlDescription());
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true) || selectionState.isSingleWithin(FileStatus.incomplete, true);
  }

  public final void dispatchItem(ActionContext actionContext, SelectionState2 paths) {
    // Switching works on a single item through dispatchValue.
    throw new AppRuntimeException();
  }

  public final void dispatchValue(ActionContext actionContext, SelectionState selectionState) {
    ProjectContext projectContext = actionContext.target;
    StatusSink sink = projectContext.getSettings();
    StatusTreeNode node = selectionState.getSingleItem();
    // Created once; an unchanged target keeps the entries of the last showing.
    if (dialog == null) {
      dialog = new SettingsPanel2(context, context, context.getRepositoryContext());
    }
    try {
      dialog.setTarget(ResolvedTarget.create(projectContext, node));
      if (!sink.accept(dialog)) {
        return;
      }
      Long revision = dialog.getSelectedId();
      SwitchTask task = new SwitchTask(node, dialog.getRepositoryLocation(), revision != null ? LogResult.of(revision.longValue()) : LogResult.DEFAULT_REVISION, dialog.isRecursive(), null);
      OperationTask.start(projectContext, task, ChangeNotifier.create("Switch", new PopupMenuFactory(), true));
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, sink, LOG);
    }
  }
}
