/*
 * Check box column over SelectableItem rows: the label is the name of the item's first file, every
 * row is visible, and the check box writes the item's selected flag.
 */
package talvatra;

public final class ItemSelectionModel extends CheckBoxColumn {
    public ItemSelectionModel() {
        super(SmartMoveStrings.getFromNameHeader());
    }

    private static String getTitle(SelectableItem item)
    {
        return item.getFirstFile().getName();
    }

    public final String getLabel(Object obj) {
        return getTitle((SelectableItem)obj);
    }

    private static boolean alwaysTrue()
    {
        return true;
    }

    public final boolean isVisible(Object obj) {
        return alwaysTrue();
    }

    private static boolean isSelected(SelectableItem item)
    {
        // A null item counts as not selected, so isEnabled returns false for it.
        if(item != null && item.selected)
            return true;
        else
            return false;
    }

    public final void setValue(Object obj, boolean flag)
    {
        setSelected((SelectableItem)obj, flag);
    }

    private static void setSelected(SelectableItem item, boolean flag)
    {
        // Unlike isSelected, this has no null check on the item.
        item.selected = flag;
    }

    public final boolean isEnabled(Object obj) {
        return isSelected((SelectableItem)obj);
    }
}
