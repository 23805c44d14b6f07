/*
 * Action whose perform2 calls owner.runCut(). Its constructor always registers the action with the
 * owner through setCopyAction, so each instance replaces the owner's previous one. create returns
 * the bare action.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class GotoPreviousBlockAction extends BaseAction {

  private final ActionStateUpdater owner;

  /**
   * Adds the previous-difference name, description and icon, plus up-arrow with the platform
   * modifier mask, and has the owner bind F8 without modifiers to the same action under
   * "gotoPreviousBlock".
   */
  public static GotoPreviousBlockAction createGotoPreviousBlock(ActionStateUpdater owner) {
    GotoPreviousBlockAction action;

    action = new GotoPreviousBlockAction(owner);
    action.setName(DiffResources.getPreviousDifferenceLabel());
    action.setDescription(DiffResources.getPreviousDifferenceLabel());
    action.setIcon(CompareIcons.getDiffPreviousIcon());
    action.setKeyStrokeCodes(KeyEvent.VK_UP, ActionProperties.getModifierMask());

    owner.bindKey("gotoPreviousBlock", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), action);
    return action;
  }

  public static GotoPreviousBlockAction create(ActionStateUpdater owner) {
    return new GotoPreviousBlockAction(owner);
  }

  private GotoPreviousBlockAction(ActionStateUpdater owner) {
    this.owner = owner;
    owner.setCopyAction(this);
  }

  public final void perform2() {
    this.owner.runCut();
  }

}
