/*
 * Keyboard action, bound to the up arrow with the platform modifier mask, that jumps to the
 * previous difference by delegating to a PreviousRevisionFinder created with the given caret
 * listener and this action; close copies the finder's enabled flag onto the action.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ConfigurablePanel extends BaseAction implements Stoppable
{
    private final PreviousRevisionFinder controller;

    public ConfigurablePanel(CaretSyncListener listener)
    {
        controller = new PreviousRevisionFinder(listener, this);

        setName(DiffResources.getPreviousDifferenceLabel());
        setDescription(DiffResources.getPreviousDifferenceTooltip());
        setIcon(CompareIcons.getDiffPreviousIcon());
        setKeyStrokeCodes(KeyEvent.VK_UP, ActionProperties.getModifierMask());
    }

    public final void perform2()
    {
        controller.findPrevious();
    }

    public final void close()
    {
        setEnabled(controller.enabled);
    }
}
