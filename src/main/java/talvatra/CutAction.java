/*
 * Binds the cut shortcut to cutting the text of whichever conflict side is active, and does
 * nothing when no side is active.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Cuts the selected text of the focused side.
 */
public final class CutAction extends BaseAction {
  private final ViewProvider view;

  public CutAction(ViewProvider view) {
    super(DiffResources.getCutLabel());
    Assertions2.notNull(view);
    this.view = view;
    setKeyStrokeCodes(KeyEvent.VK_X, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    ConflictSide side = view.getGroup().getActiveSide();
    if (side != null) {
      side.cut();
    }
  }
}
