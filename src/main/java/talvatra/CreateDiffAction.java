/*
 * A menu action that lets the user choose a diff range and an output file, then starts exporting
 * the diff. One PropertyEditorPanel2 is created on first use and the same instance is reused on
 * later runs. Each run points it at the single selected tree item, or else at the tree root's
 * item. The target is null when the project context has no inner context or resolving raises
 * SVNException. If the event's sink accepts the editor, a FileDiffExporter built from the editor's
 * range and file is started through OperationWrapper.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class CreateDiffAction extends BaseCommand2 {

    private PropertyEditorPanel2 editor;

    public CreateDiffAction() {
        setName(PatchLabels.getCreatePatchBetweenUrlsMenuText());
        setDescription(PatchLabels.getCreatePatchBetweenUrlsDescription());
    }

    private static boolean isAvailable() {
        return true;
    }

    private void createDiff(ActionEvent3 event) {
        ProjectContext context = event.getContext();
        // The panel is built with the context of the first event, and later events reuse that same
        // instance.
        if (editor == null) {
            editor = new PropertyEditorPanel2(context);
        }

        if (context.getContext() != null) {
            try {
                CommandTarget node;
                // Targets the single selected item of the tree, otherwise the root node's item.
                ActionContext selection = context.getActionContext();
                if (selection != null && selection.getSelectionContext().getSingleItem() != null) {
                    node = selection.getSelectionContext().getSingleItem();
                }
                else {
                    node = (CommandTarget) context.getTree().getRootNode().getItem();
                }
                editor.setTarget(ResolvedTarget.create(context, node));
            }
            catch (SVNException e) {
                // A failed resolve clears the target instead of aborting the action.
                editor.setTarget((ResolvedTarget) null);
            }
        }
        else {
            editor.setTarget((ResolvedTarget) null);
        }

        StatusSink dispatcher = event.getSink();
        // If the sink refuses the editor, no export is started.
        if (!dispatcher.accept(editor)) {
            return;
        }

        FileDiffExporter operation = new FileDiffExporter(editor.getRange(), editor.getFile());
        OperationWrapper.start(
		        event.frame, operation, ChangeNotifier.createDefault("Create Diff between URLs"));
    }

    public final void perform(ActionEvent2 event) {
        createDiff((ActionEvent3) event);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        // isAvailable always returns true, so the action is enabled for every event.
        return isAvailable();
    }
}
