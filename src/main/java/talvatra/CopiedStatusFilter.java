/*
 * Configures a toggle action for copied entries with its name, icon, description and key stroke
 * codes 116 and 0. It first asserts that the current license has license dates.
 */
package talvatra;

public final class CopiedStatusFilter extends ToggleAction {
    public CopiedStatusFilter() {
        super(false, CopyMoveLabels.getCopyName(), "Copied");
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());

        setName(CopyMoveLabels.getCopyLabel());
        setIcon(Icons.getCopyIcon());
        setDescription(CopyMoveLabels.getCopyDescription());
        setKeyStrokeCodes(116, 0);
    }
}
