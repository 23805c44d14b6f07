/*
 * Action that marks conflicts as resolved through one of two paths. The value path shows a
 * resolution panel and runs a ResolveMarkCommand for a single item. The item path asks for
 * confirmation and runs a ResolveConflictTask for all selected items. Both report as "Mark
 * Resolved".
 */
package talvatra;

public final class MarkResolvedAction extends SelectionHandler {
    private final StatusSink resolver;
    private SettingsPanel3 resolutionData;

    public MarkResolvedAction(StatusSink resolver) {
        Assertions2.notNull(resolver);

        this.resolver = resolver;
        this.setName(ResolveTexts.getResolveLabel());
        this.setDescription(ResolveTexts.getResolveTooltip());
    }

    /**
     * Enabled when the selection holds only conflicted items or allows the third group of actions.
     */
    public final boolean matchItem(SelectionState2 selectionState, SelectionState selection) {
        if (!selectionState.isOnly(StatusKind.CONFLICT) && !selection.canApplyThirdGroup(true)) {
            return false;
        }

        return true;
    }

    public final void dispatchValue(ActionContext context, SelectionState selection) {
        // The panel is created once and reused; a rejected panel starts no command.
        if (this.resolutionData == null) {
            this.resolutionData = new SettingsPanel3();
        }
        
        if (!this.resolver.accept(this.resolutionData)) {
            return;
        }

        OperationTask.start(context.target, new ResolveMarkCommand(selection.getSingleItem(), this.resolutionData.getRevisionFormatter()), markResolvedLabel());
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selectionState) {
        // The context text is set before the confirmation, so it is shown even when the user
        // declines.
        context.setText("Want to solve<br>conflicts easily?");
        
        if (!this.canResolve()) {
            return;
        }

        OperationTask.start(context.target, new ResolveConflictTask(selectionState.items), markResolvedLabel());
    }

    /**
     * Passes the confirmation text, action name and menu label to the resolver with a false flag;
     * a false answer stops the action.
     */
    private boolean canResolve() {
        return this.resolver.matchRecord(ResolveTexts.getResolveConfirmation(),
        ResolveTexts.getResolveActionName(),
        ResolveTexts.getResolveMenuLabel(),
        false
        );
        
    }

    /**
     * Builds a new notifier on each call.
     */
    private static ItemRenderer2 markResolvedLabel() {
        return ChangeNotifier.createDefault("Mark Resolved");
    }

}
