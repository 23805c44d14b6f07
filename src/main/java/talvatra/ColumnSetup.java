package talvatra;

import java.awt.event.KeyEvent;

public final class ColumnSetup extends AbstractBranchAction {
  public ColumnSetup(DiffPanels panels) {
    super(panels, panels.getLeftView());
    setName(DiffResources.getTakeLeftBlockLabel());
    setDescription(DiffResources.getTakeLeftBlockTooltip());
    setIcon(CompareIcons.getTakeLeftIcon());
    // Takes the left block, bound to the right arrow plus the shared modifier mask.
    setKeyStrokeCodes(KeyEvent.VK_RIGHT, ActionProperties.getModifierMask());
  }
}
