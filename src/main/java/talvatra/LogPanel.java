/*
 * Action that shows an SVN log for the current selection. Both dispatch paths first point the
 * shared settings panel at the target, show it through the target's dialog host and stop if it is
 * not accepted. Then they build a history window factory and start a background operation with the
 * panel's state. Item selections resolved against the working copy go through dispatchItem, and a
 * single selected item with a URL goes through dispatchValue.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Shows the SVN log for a single file or for a directory.
 *
 */
public final class LogPanel extends SelectionHandler {
    /**
     * One panel instance is reused by both dispatch paths, and its handler is reset before each
     * showing.
     */
    private final TabbedSettingsPanel logTable;
    private final HostFrame repository;
    private final Host logOptions;

    /**
     * Returns the name for the file log action.
     *
     * @return the name
     */
    public static ChangeNotifier logFileTitle() {
        return ChangeNotifier.createDefault("Log File");
    }

    /**
     * Creates a new LogPanel.
     *
     * @param repository the frame providing the project context
     * @param logOptions the log options
     */
    public LogPanel(HostFrame repository, Host logOptions) {
        Assertions2.notNull(repository);
        Assertions2.notNull(logOptions);
        this.repository = repository;
        logTable = new TabbedSettingsPanel(logOptions.getSelection(), repository.getDocument(),
                repository.getDocument(), repository.getDocument().getLogContext(), true
        );
        this.logOptions = logOptions;
        setName(LogStrings.title());
        setIcon(Icons.getLogIcon());
        setDescription(LogStrings.description());
        // The action's shortcut is L with Accelerators.acceleratorModifier.
        setKeyStrokeCodes(KeyEvent.VK_L, Accelerators.acceleratorModifier);
    }

    public final boolean matchItem(SelectionState2 itemSelection, SelectionState state) {
        // Enabled for a single item in all-mode, or whenever state allows the second group with
        // true; any other selection returns false.
        if ((itemSelection.isAllMode2() && itemSelection.isSingle())
                || (state.canApplySecondGroup(true))) {
            return true;
        }
        else {
            return false;
        }
    }

    public final void dispatchValue(ActionContext actionContext, SelectionState state) {
        logTable.setHandler(state.getSingleItem().url);
        NodeSnapshot selection;

        // A null selection means the dialog host declined the panel, so nothing is started.
        if ((selection = resolveSelection(actionContext)) == null) {
            return;
        }
        RepoPath path = state.getSingleItem().path2;

        ProjectContext context = repository.getDocument();
        DiffWindowFactory viewport = new DiffWindowFactory(context.getClientFactory(),
                context, path, this.repository, logOptions, new ResolverUrlFormatter(context)
        );

        // Runs under the "Log Directory" title, while dispatchItem uses "Log File".
        OperationTask.start(actionContext.target,
                new MergeExecutor(path, selection,
                        viewport,
                        actionContext.target.getDialogHost()), logDirectoryTitle()
        );
    }

    public final void dispatchItem(ActionContext actionContext, SelectionState2 itemSelection) {
  ProjectContext project = repository.getDocument();
  logTable.setHandler(NodeUtils.resolveNode(project.getContext().node, itemSelection.items, project.getWorkingCopy()));

  NodeSnapshot selection = resolveSelection(actionContext);

  if (selection == null) {
      return;
  }


  ChangeEntry2 entry = itemSelection.first();
  HistoryWindowOpener viewport = new HistoryWindowOpener(project.getClientFactory(), project,
          entry.locator, this.repository, logOptions, new ResolverUrlFormatter(project));

  OperationTask.start(actionContext.target, new RevisionSyncOperation(
     entry.locator, logTable.createState(),
          viewport, actionContext.target.getDialogHost()
  ), logFileTitle());
    }

    private NodeSnapshot resolveSelection(ActionContext actionContext) {
        // Shows the panel through the dialog host; only an accepted panel yields a new state
        // snapshot from createState.
        if (!actionContext.target.getDialogHost().accept(logTable)) {
            return null;
        }
        return logTable.createState();
    }

    /**
     * Returns the name for the directory log action.
     *
     * @return the name
     */
    private static ChangeNotifier logDirectoryTitle() {
        return ChangeNotifier.createDefault("Log Directory");
    }
}
