/*
 * Action labelled "All", bound to Ctrl+1 combined with the platform modifier mask, that restores
 * the owner view's default layout.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class ShowAllAction extends BaseAction {

  private final ThreePaneView owner;

  public ShowAllAction(ThreePaneView mview) {
    this.owner = mview;
    this.setName("All");
    this.setKeyStrokeCodes(KeyEvent.VK_1, InputEvent.CTRL_MASK | ActionProperties.getModifierMask());
  }

  public final void perform2() {
    this.owner.showDefaultLayout();
  }
}
