/*
 * Sets up the branch action on the right view of the panels with the take-right-block label,
 * tooltip and icon, bound to the left arrow key.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class SettingsPanel4 extends AbstractBranchAction {
  public SettingsPanel4(DiffPanels panels) {
    super(panels, panels.getRightView());
    setName(DiffResources.getTakeRightBlockLabel());
    setDescription(DiffResources.getTakeRightBlockTooltip());
    setIcon(CompareIcons.getTakeRightIcon());
    setKeyStrokeCodes(KeyEvent.VK_LEFT, ActionProperties.getModifierMask());
  }
}
