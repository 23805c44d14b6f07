/*
 * Binds paste to V with the platform's accelerator modifier and sends it to the active conflict
 * side of the view's group.
 */
package talvatra;

import java.awt.event.KeyEvent;

/**
 * Pastes into the focused side.
 */
public final class PasteAction extends BaseAction {
  private final ViewProvider view;

  public PasteAction(ViewProvider view) {
    super(DiffResources.getPasteLabel());
    Assertions2.notNull(view);
    this.view = view;
    setKeyStrokeCodes(KeyEvent.VK_V, Accelerators.acceleratorModifier);
  }

  public final void perform2() {
    // With no active side, nothing happens.
    ConflictSide side = view.getGroup().getActiveSide();
    if (side != null) {
      side.paste();
    }
  }
}
