/*
 * Copy action, bound to F5 with no modifiers, with two entry points. `dispatchValue` copies the
 * single selected status tree node through `primaryCopier`. `dispatchItem` sends one change entry
 * to `secondaryCopier` and several to a `CopyItemsDialog`. Each path follows the same order: bind
 * the source, let the settings' `accept` show the copier, build a BackgroundTask, and start it
 * through OperationTask with a "Copy" label. `cleanup` runs in `finally`, so a copier reused
 * across invocations drops its bound source even after a refusal or an exception.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class CopyActionHandler extends SelectionHandler {
    private final DirectoryChooserTask primaryCopier;
    private final TargetFileDialog secondaryCopier;
    private CopyItemsDialog dirCopier;

    public CopyActionHandler(ProjectContext parent) {
        setName(ChoiceStrings.getCopyTitle());
        setIcon(Icons.getCopyIcon());
        setDescription(ChoiceStrings.getCopyDescription());
        setKeyStrokeCodes(KeyEvent.VK_F5, 0);

        primaryCopier = new TreeItemFactory(parent);
        secondaryCopier = new DiffFactory(parent);
    }

    /**
     * Enabled when the context is in all mode, or when `canApplyThirdGroup(false)` and
     * `isSingleSelected(false)` both hold for the shown area.
     */
    public final boolean matchItem(SelectionState2 context, SelectionState areaShown) {
        boolean allMode = context.isAllMode3();
        boolean selected = areaShown.canApplyThirdGroup(false) &&
                areaShown.isSingleSelected(false);

        return allMode || selected;
    }

    public final void dispatchValue(ActionContext hint, SelectionState areaShown) {
        final FileStatusInfo m = hint.target.getContext();
        final StatusTreeNode entry = areaShown.getSingleItem();

        this.primaryCopier.bindSource(m, entry);

        try {
            // A false result from `accept` returns without building a task; the `finally` block
            // still calls `cleanup`.
            if (!hint.target.getSettings().accept(primaryCopier)) {
                return;
            }

            final BackgroundTask operation = primaryCopier.buildTask();

            OperationTask.start(hint.target, operation, copyLabel());
        } finally {
            this.primaryCopier.cleanup();
        }
    }

    public final void dispatchItem(ActionContext hint, SelectionState2 context) {
        final ProjectContext parent = hint.target;

        // More than one item goes to the multi-item dialog. Otherwise only `context.first()` is
        // copied.
        if (context.size() > 1) {
            copyItems(parent, context);

            return;
        }

        final ChangeEntry2 entry = context.first();

        copyItem(parent, entry);
    }

    private void copyItem(ProjectContext parent, ChangeEntry2 entry) {
        this.secondaryCopier.bindSource(parent.getContext(), entry);

        try {
            if (!parent.getSettings().accept(this.secondaryCopier)) {
                return;
            }

            final BackgroundTask operation = this.secondaryCopier.buildTask();

            OperationTask.start(parent, operation, copyLabel());
        } finally {
            this.secondaryCopier.cleanup();
        }
    }

    private void copyItems(ProjectContext parent, SelectionState2 context) {
        // The multi-item dialog is created on first use and kept in this field for later
        // multi-item copies.
        if (this.dirCopier == null) {
            this.dirCopier = CopyItemsDialog.create(parent);
        }

        try {
            this.dirCopier.bindSource(parent.getContext(), context.items);

            if (!parent.getSettings().accept(this.dirCopier)) {
                return;
            }

            final BackgroundTask operation = this.dirCopier.buildTask();

            OperationTask.start(parent, operation, copyLabel());
        } finally {
            this.dirCopier.cleanup();
        }
    }

    private static ItemRenderer2 copyLabel() {
        return ChangeNotifier.createDefault("Copy");
    }
}
