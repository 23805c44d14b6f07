/*
 * Configures the move action with its label, icon, description and the F6 key with no modifiers,
 * asserting at construction that the current license has dates.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class MovedStatusFilter extends BaseAction {

    public MovedStatusFilter() {
        super(true, CopyMoveLabels.getMoveName(), "Moved");

        Assertions2.isTrue(License.getCurrent().hasLicenseDates());

        setName(CopyMoveLabels.getMoveLabel());
        setIcon(Icons.getMoveIcon());

        setDescription(CopyMoveLabels.getMoveDescription());
        setKeyStrokeCodes(KeyEvent.VK_F6, 0);
    }

}
