/*
 * Action that starts a "Copy WC-URL" operation for one selected item. Both the item path and the
 * value path end in copyUrl, which prepares a shared panel controller, shows it through the
 * workspace settings and starts the controller's task only if that step accepts.
 */
package talvatra;

public final class CopyUrlAction3 extends SelectionHandler  {
    /**
     * Created on first use from that call's workspace repository context and reused for every
     * later call.
     */
    private ChangesPanelController controller;

    public CopyUrlAction3() {
        this.setName(CopyLabels2.getTitle());
        this.setDescription(CopyLabels2.getDescription());
    }

    /**
     * Enabled when the selection allows the third group of actions, or when exactly one item is
     * selected and it is in mode 3.
     */
    public final boolean matchItem(SelectionState2 selectionState, SelectionState selection) {
        boolean canApply = selection.canApplyThirdGroup(true);
        boolean isSingleWithUrl = selectionState.isSingle() && selectionState.isAllMode3();
        
        if (!canApply && !isSingleWithUrl) {
            return false;
        }

        return true;
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selectionState) {
        copyUrl(context, selectionState.first());
    }

    public final void dispatchValue(ActionContext context, SelectionState selection) {
        copyUrl(context, selection.getSingleItem());
    }

    private void copyUrl(ActionContext context, CommandTarget item) {
        ProjectContext ws = context.target;

        if (this.controller == null) {
            this.controller = new ChangesPanelController(RepositoryProfiles.getInstance(), ws.getRepositoryContext());
        }
        
        // The item is set before the controller is shown, so its task is built for this selection.
        this.controller.setup(item);
        StatusSink sink;
        // A false result from accept ends the action without starting any task.
        if (!(sink = ws.getSettings()).accept(this.controller)) {
           return;
        }
        
        OperationTask.start(ws, this.controller.createTask(), ChangeNotifier.createDefault("Copy WC-URL"));
    }

}
