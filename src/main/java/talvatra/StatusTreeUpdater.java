/*
 * A refresh command, bound to R with the accelerator modifier, that reloads the status tree. It is
 * enabled when the context's navigator view has a node. If that view is recursive, a reusable mode
 * panel asks whether to reload everything or only the selected subtree. Otherwise createOperation
 * picks the operation from the view settings' depth. The chosen operation is then installed
 * through ExportTask.install.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class StatusTreeUpdater extends BaseCommand2 {

    private final ContextProvider provider;
    private ModeSelectionPanel modeSelection;
    
    /**
     * ROOT depth always reloads the whole project. Otherwise the selected tree node is used,
     * falling back to the navigator view's node, and a full reload happens when both are missing.
     * Example: non-recursive depth with a flattened table still gives a recursive subtree load.
     */
    public static Operation createOperation(final ViewSettings2 vs, final HostFrame ctx) {
        final Depth type = vs.getType();
        if (type == Depth.ROOT) {
            return ProjectLoader.createForReload(ctx);
        }
        else {
            final TreeTablePanel table = ctx.getStore();
            final Object rawTarget = TreeSelections.getSingleSelection(table.getTree());
            // A selection that is not an ItemNode fails the cast.
            final StatusTreeNode entry = ((ItemNode)rawTarget) != null ? ((StatusTreeNode)((ItemNode)rawTarget).item) : ctx.getDocument().getNavigatorView().node;
            if (entry == null) {
                return ProjectLoader.createForReload(ctx);
            }
            else {
                final boolean recursive = type == Depth.RECURSIVE || table.flatten;
                return ProjectLoader.createForSubtree(ctx, entry, recursive);
            }

        }

    }

    public StatusTreeUpdater(final ContextProvider provider) {
        super();
        this.provider = provider;
        this.setName(RefreshLabels.refreshLabel());
        this.setIcon(Icons.getRefreshIcon());
        this.setDescription(RefreshLabels.refreshDescription());
        this.setKeyStrokeCodes(KeyEvent.VK_R, Accelerators.acceleratorModifier);
    }
    
    private static boolean isEnabledFor(final ActionEvent3 evt) {
        final FileStatusInfo loaded = evt.getContext().getNavigatorView();
        return loaded != null && loaded.node != null;
    }
    
    private void execute(final ActionEvent3 evt) {
        final ProjectContext context = evt.getContext();
        final FileStatusInfo info = context.getNavigatorView();
        if (info.recursive) {
            this.runWithModeSelection(evt.frame, context);
        }

        else {
            this.runDefault(evt.frame, context);
        }

    }

    private void runWithModeSelection(final HostFrame frame, final ProjectContext context) {
        // The panel is created once and reused, so the user's last choice stays selected.
        if (this.modeSelection == null) {
            this.modeSelection = new ModeSelectionPanel();
        }

        // When the user does not accept the panel, no operation is installed.
        if (frame.getUiHandler().accept(this.modeSelection)) {
            final boolean currentOnly = this.modeSelection.isSecondSelected();
            final Operation op;
            if (currentOnly) {
                final TreeTablePanel t = frame.getStore();
                final Object s = TreeSelections.getSingleSelection(t.getTree());
                final StatusTreeNode e = s == null ? null : ((StatusTreeNode)((ItemNode)s).item);
                if (e == null) {
                    op = ProjectLoader.createForReload(frame);
                }
                else {
                    // The subtree reload here is always recursive.
                    op = ProjectLoader.createForSubtree(frame, e, true);
                }

            }

            else {
                op = ProjectLoader.createForReloadAll(frame);
            }

            ExportTask.install(context, op);
        }

    }

    private void runDefault(final HostFrame frame, final ProjectContext context) {
        // The provider's settings decide the depth for the non-recursive case.
        ExportTask.install(context, createOperation(this.provider.getSvnProvider(), frame));
    }

    public final void perform(final ActionEvent2 superEvent) {
        this.execute((ActionEvent3)superEvent);
    }

    public final boolean isEnabled(final ActionEvent2 superEvent) {
        return isEnabledFor((ActionEvent3)superEvent);
    }

}
