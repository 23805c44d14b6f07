/*
 * Gives each ChangeEntry2 the icon of its kind; any other value makes the cast throw a
 * ClassCastException.
 */
package talvatra;

import javax.swing.Icon;

public final class StatusIconProvider extends NameSortComparator
{
    private static Icon entryIcon(ChangeEntry2 entry)
    {
        return entry.kind.icon;
    }

    public final Icon iconOf(Object value)
    {
        return entryIcon((ChangeEntry2)value);
    }
}
