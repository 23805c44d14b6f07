package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class GotoPreviousBlockAction extends BaseAction {

  private final ActionStateUpdater owner;

  public static GotoPreviousBlockAction createGotoPreviousBlock(ActionStateUpdater bi1) {
    GotoPreviousBlockAction rp1;

    rp1 = new GotoPreviousBlockAction(bi1);
    rp1.setName(DiffResources.getPreviousDifferenceLabel());
    rp1.setDescription(DiffResources.getPreviousDifferenceLabel());
    rp1.setIcon(CompareIcons.getDiffPreviousIcon());
    // Shows Up with the modifier mask from ActionProperties; F8 is bound separately below.
    rp1.setKeyStrokeCodes(KeyEvent.VK_UP, ActionProperties.getModifierMask());

    bi1.bindKey("gotoPreviousBlock", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), rp1);
    return rp1;
  }

  /**
   * Bare variant with no name, icon or keys, only the owner registration.
   */
  public static GotoPreviousBlockAction create(ActionStateUpdater bi1) {
    return new GotoPreviousBlockAction(bi1);
  }

  private GotoPreviousBlockAction(ActionStateUpdater owner) {
    this.owner = owner;
    // Both factories register the action with the owner through setCopyAction.
    owner.setCopyAction(this);
  }

  public final void perform2() {
    // Running the action calls the owner's runCut.
    this.owner.runCut();
  }

}
