/*
 * Opens a merge options dialog for one selected item and, if accept returns true, starts the
 * resulting merge as a background operation. Both dispatch paths, one for each selection type, end
 * in showMergeDialog.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class MergeAction extends SelectionHandler {
    private static final MessageLog log = LogProvider.getLogger("talvatra.command.merge");

    private SyncOptionsPanel optionsPanel;

    public MergeAction() {
        setName(MergeMessages.getLocalizedMergeFromUrl());
        setIcon(Icons.getUpdateIcon());
        setDescription(MergeMessages.getMergeFromRepositoryDescription());
    }

    public final boolean matchItem(SelectionState2 selection, SelectionState selectionState) {
        // Matches when canApplyThirdGroup passes, or when the selection is a single item and
        // isAllMode3 holds.
        final boolean canHandle = selectionState.canApplyThirdGroup(true);
        final boolean hasSingleOutgoing;
        if ((hasSingleOutgoing = selection.isAllMode3() && selection.isSingle()) || canHandle) {
            return true;
        }
        return false;
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selection) {
        showMergeDialog(context, selection.first());
    }

    public final void dispatchValue(ActionContext context, SelectionState selection) {
        showMergeDialog(context, selection.getSingleItem());
    }

    private void showMergeDialog(ActionContext context, CommandTarget item) {
        context.setText("Get a comfortable<br>Merge dialog!");

        final ProjectContext projectContext;
        projectContext = context.target;

        // The options panel is created once, from the first context's target, and reused for later
        // calls, even when those come from another context.
        if (optionsPanel == null) {
            optionsPanel = new SyncOptionsPanel(context.target);
        }

        try {
            optionsPanel.applyOptions(ResolvedTarget.create(projectContext, item));
            // If accept returns false, no task is started.
            if (!projectContext.getSettings().accept(optionsPanel)) {
                return;
            }

            BackgroundTask task = optionsPanel.createSynchronizer(item);
            OperationTask.start(context.target, task, createMergeJob());
        } catch (SVNException e) {
            // SVN failures from applyOptions or createSynchronizer are reported with the project
            // settings and this command's log.
            ErrorReporter2.reportSvnError(e, projectContext.getSettings(), log);
        }
    }

    private static ItemRenderer2 createMergeJob() {
        return ChangeNotifier.create("Merge", new PopupMenuFactory(), true);
    }
}
