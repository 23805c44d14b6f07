/*
 * Open action bound to Enter. It is enabled for a single tagged entry or a single selected folder
 * value. For an entry, it hands the tagged entry to a file action handler with the host frame and
 * the provider's model and options. For a value, it opens the item's working-copy file using the
 * model's directory command.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class LocalChangesAction extends SelectionHandler {
    private final HostFrame pendingAction;
    private final ModelProvider2 actionHandler;

    public static void runWithAction(final ActionContext context, final ModelProvider2 handlerProvider, final HostFrame hostFrame) {
        final ChangeEntry2 singleTagged;
        // Nothing happens when the selection has no single tagged entry.
        if ((singleTagged = context.getSelection().getSingleTagged()) == null) {
            return;
        }
        FileActionHandler2.perform(singleTagged, hostFrame, handlerProvider.getModel(), handlerProvider.getOptions());
    }

    public static void runWithHandler(final ActionContext context, final ModelProvider2 handlerProvider) {
        final ProjectContext target = context.target;
        final SelectionState selectionContext = context.getSelectionContext();
        final FileManagerSettings settings;
        // When the directory command's starter has no command, the project settings are given the
        // missing-directory warning and the open label, and nothing is opened.
        if ((settings = handlerProvider.getModel().getDirectoryCommand()).getStarter().command == null) {
            target.getSettings().removeEntry(OpenCommandLabels.directoryMissingWarning(), OpenCommandLabels.openLabel());
            return;
        }
        // The selected item's path is resolved against the working copy to get the file to open.
        settings.open(target.getWorkingCopy().toFile(selectionContext.getSingleItem().path), target.getSettings());
    }

    public LocalChangesAction(final HostFrame pendingAction, final ModelProvider2 actionHandler) {
        this.pendingAction = pendingAction;
        this.actionHandler = actionHandler;
        Assertions2.notNull(pendingAction);
        this.setName(OpenCommandLabels.openLabel());
        this.setDescription(OpenCommandLabels.openDescription());
        // Enter with no modifier keys triggers the action.
        this.setKeyStrokeCodes(KeyEvent.VK_ENTER, 0);
    }

    public final boolean matchItem(final SelectionState2 entrySelection, final SelectionState selectionState) {
        // Either view can enable the action: a single entry that is tagged, or exactly one
        // selected value that is a folder.
        return (entrySelection.isSingle() && entrySelection.allTagged) || (selectionState.isSingleSelected(true) && selectionState.allFolders);
    }

    public final void dispatchValue(final ActionContext context, final SelectionState selectionState) {
        runWithHandler(context, this.actionHandler);
    }

    public final void dispatchItem(final ActionContext context, final SelectionState2 entrySelection) {
        runWithAction(context, this.actionHandler, this.pendingAction);
    }
}
