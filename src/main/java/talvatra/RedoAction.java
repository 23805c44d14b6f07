/*
 * A keyboard-bound action: perform2 forwards to the undo manager of whichever side the view's
 * group reports active.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Redoes the last undone edit of the focused side.
 */
public final class RedoAction extends BaseAction {
  private final ViewProvider view;

  public RedoAction(ViewProvider view) {
    super(DiffResources.getRedoLabel());
    Assertions2.notNull(view);
    this.view = view;
    setKeyStrokeCodes(KeyEvent.VK_Y, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    ConflictSide side = view.getGroup().getActiveSide();
    // With no active side, the action does nothing.
    if (side != null) {
      side.undoManager.redo();
    }
  }
}
