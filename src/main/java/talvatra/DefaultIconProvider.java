/*
 * Returns the same toolbar icon for every value and ignores the argument.
 */
package talvatra;

import javax.swing.Icon;

public final class DefaultIconProvider extends NameSortComparator {
    private static Icon defaultIcon() {
        return ToolbarIcons.getIcon08();
    }

    public final Icon iconOf(Object value) {
        return defaultIcon();
    }
}
