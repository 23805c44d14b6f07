/*
 * Menu item data tying a ChangeListProvider to an icon and a StatusKind. enabled starts true and
 * can change, and the label is rebuilt from the target's descriptor on each call.
 */
package talvatra;

import javax.swing.Icon;

public final class MenuEntry {
    public final Icon icon;
    public final StatusKind action;
    public final ChangeListProvider target;
    public boolean enabled;

    public MenuEntry(ChangeListProvider target, Icon icon, StatusKind action) {
        this.target = target;
        this.icon = icon;
        this.action = action;
        this.enabled = true;
    }

    public final String getLabel() {
        return PathUtils.toPathString(target.getDescriptor());
    }
}
