/*
 * Redo action setup: the redo label, Z with the platform accelerator plus Shift, and the undo
 * manager's redo action.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class ColumnSetup2 extends TableSetupBase {

    public ColumnSetup2(ViewProvider viewProvider) {
        super(viewProvider);

        setTitle(DiffResources.getRedoLabel());
        setKeyStrokeCodes(KeyEvent.VK_Z, Accelerators.acceleratorModifier | InputEvent.SHIFT_MASK);
    }

    public final BaseAction getColumnSpec(UndoManager undoManager) {
        return undoManager.redoAction;
    }

}
