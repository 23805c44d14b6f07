/*
 * A text column for ItemWrapper rows, titled with the ChangeRenderer's column name, whose cell
 * text comes from that renderer. Sorting ignores the text and orders rows by their info's status
 * through ReverseOrderComparator.INSTANCE, negated when reverse is true.
 */
package talvatra;

public final class TableRowComparator extends IconlessItem {
    private final ChangeRenderer labeler;

    public TableRowComparator(ChangeRenderer labeler) {
        super(labeler.getColumnName());
        this.labeler = labeler;
    }

    private String getLabel(ItemWrapper item) {
        ItemComparison info = item.info;
        return this.labeler.getText(info);
    }

    private static int compareItems(ItemWrapper item, ItemWrapper other, boolean reverse) {
        ChangeKind left = item.info.getStatus();
        ChangeKind right = other.info.getStatus();
        return ReverseOrderComparator.INSTANCE.compare(left, right) * (reverse ? -1 : 1);
    }

    public final String textOf(Object o) {
        return getLabel((ItemWrapper) o);
    }

    public final int compare(Object o, Object other, boolean reverse) {
        return compareItems((ItemWrapper) o, (ItemWrapper) other, reverse);
    }
}
