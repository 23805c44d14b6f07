/*
 * Action named Left-Center, bound to the 2 key with Ctrl plus the mask from ActionProperties, that
 * makes its view show the second layout.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ActionItem2 extends BaseAction {

  private final ThreePaneView view;

  public ActionItem2(ThreePaneView view) {
    this.view = view;
    setName("Left-Center");
    setKeyStrokeCodes(KeyEvent.VK_2, KeyEvent.CTRL_MASK | ActionProperties.getModifierMask());
  }

  public final void perform2() {
    this.view.showSecondLayout();
  }
}
