/*
 * Asks the view's group for its active side at each call and undoes through that side's own undo
 * manager.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Undoes the last edit of the focused side.
 */
public final class UndoAction extends BaseAction {
  private final ViewProvider view;

  public UndoAction(ViewProvider view) {
    super(DiffResources.getUndoLabel());
    Assertions2.notNull(view);
    this.view = view;
    setKeyStrokeCodes(KeyEvent.VK_Z, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    ConflictSide side = view.getGroup().getActiveSide();
    // No active side: the command does nothing.
    if (side != null) {
      side.undoManager.undo();
    }
  }
}
