/*
 * Action that locks the selected items. It is enabled only when every selected item is in mode 2.
 * The lock panel is shown through the workspace settings, and its text and force flag go into a
 * LockTask run as a "Lock" operation.
 */
package talvatra;

public final class LockAction2 extends SelectionHandler {
    /**
     * Created on first use and reused, so a later call opens the same panel instance.
     */
    private SettingsPanel dialog;

    public LockAction2() {
        this.setName(LockStrings.getLockLabel());
        this.setIcon(Icons.getLockIcon());
        this.setDescription(LockStrings.getLockTooltip());
    }

    public final boolean matchItem(SelectionState2 selectionState, SelectionState selection) {
        return selectionState.isAllMode2();
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selectionState) {
        if (this.dialog == null) {
            this.dialog = new SettingsPanel();
        }

        ProjectContext ws;
        if (!(ws = context.target).getSettings().accept(this.dialog)) {
           return;
        }

        // The panel's title supplies the lock message and its modified flag the force-lock choice.
        String lockMessage = this.dialog.getTitle();
        boolean forceLock = this.dialog.isModified();

        OperationTask.start(ws, new LockTask(selectionState.items, lockMessage, forceLock, context.target), ChangeNotifier.createDefault("Lock"));
    }

    /**
     * Only the item path is handled; this path always throws.
     */
    public final void dispatchValue(ActionContext context, SelectionState selection) {
       throw new AppRuntimeException();
    }
}
