/*
 * Binds the copy shortcut to copying the text of whichever conflict side is active, and does
 * nothing when no side is active.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Copies the selected text of the focused side.
 */
public final class CopyAction extends BaseAction {
  private final ViewProvider view;

  public CopyAction(ViewProvider view) {
    super(DiffResources.getCopyLabel());
    Assertions2.notNull(view);
    this.view = view;
    setKeyStrokeCodes(KeyEvent.VK_C, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    ConflictSide side = view.getGroup().getActiveSide();
    if (side != null) {
      side.copy();
    }
  }
}
