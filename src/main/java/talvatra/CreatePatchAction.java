/*
 * Menu action that writes a patch file, either for selected change entries or for a single
 * selected value. Each dispatch path creates its own file panel on first use and then reuses it.
 * It asks the project settings to accept that panel and, only if they do, starts a background task
 * titled "Create Patch".
 */
package talvatra;

public final class CreatePatchAction extends SelectionHandler {
    private PatchFilePanel localPatchPanel;
    private PatchFilePanel entryPatchPanel;

    public CreatePatchAction() {
        setName(PatchLabels.getCreatePatchMenuText());
        setDescription(PatchLabels.getCreatePatchDescription());
    }

    public final boolean matchItem(final SelectionState2 entrySelection, final SelectionState selectionState) {
        // The action is enabled when the value view has a selection or the entry selection holds
        // entries.
        return selectionState.hasSelection(true) || entrySelection.hasEntries();
    }

    public final void dispatchItem(final ActionContext context, final SelectionState2 entrySelection) {
        if (this.entryPatchPanel == null) {
            // The entry panel is created disabled and the value panel enabled, and the value path
            // also reads the panel's check box. Reusing each panel keeps the last chosen file
            // between invocations.
            this.entryPatchPanel = PatchFilePanel.createDisabled();
        }
        final ProjectContext target;
        if ((target = context.target).getSettings().accept(this.entryPatchPanel)) {
            OperationTask.start(target, new PatchWriter(entrySelection.items, this.entryPatchPanel.getFile()), createPatchTitle());
        }
    }

    public final void dispatchValue(final ActionContext context, final SelectionState selectionState) {
        if (this.localPatchPanel == null) {
            this.localPatchPanel = PatchFilePanel.createEnabled();
        }
        final ProjectContext target;
        if ((target = context.target).getSettings().accept(this.localPatchPanel)) {
            OperationTask.start(target, new LocalPatchOperation(selectionState.getSingleItem(), this.localPatchPanel.isChecked(), this.localPatchPanel.getFile()), createPatchTitle());
        }
    }

    private static ItemRenderer2 createPatchTitle() {
        return ChangeNotifier.createDefault("Create Patch");
    }
}
