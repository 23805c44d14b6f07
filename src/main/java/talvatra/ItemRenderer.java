/*
 * Name column for a tree table. It shows each item's text with an icon chosen by the item's type,
 * and it sorts rows by that text in a null-safe way.
 */
package talvatra;

import javax.swing.Icon;

public final class ItemRenderer extends LabelColumn {
    private final IconProvider iconProvider;

    public ItemRenderer(IconProvider iconProvider) {
        super(RecursiveViewStrings.getNameLabel());
        this.iconProvider = iconProvider;
    }

    /**
     * Folders get a state icon and revision entries a kind icon; any other Labeled type throws
     * AppRuntimeException.
     */
    private Icon iconFor(Labeled item) {
        if (item instanceof FolderNode) {
            return this.iconProvider.getStateIcon((FolderNode)item);
        }
        if (item instanceof RevisionEntry) {
            return this.iconProvider.getKindIcon((RevisionEntry)item);
        }
        throw new AppRuntimeException();
    }

    private static String textOf(Labeled item) {
        return item.getText();
    }

    /**
     * Null items and null texts are left to compareNullSafe, and the ascending flag passed to
     * compare is not consulted.
     */
    private static int compareItems(Labeled left, Labeled right) {
        String leftText = null;
        String rightText = null;
        if (left != null) {
            leftText = left.getText();
        }
        if (right != null) {
            rightText = right.getText();
        }
        return Comparisons.compareNullSafe(leftText, rightText);
    }

    public final String textOf(Object item) {
        return ItemRenderer.textOf((Labeled)item);
    }

    public final Icon iconOf(Object o) {
        return this.iconFor((Labeled)o);
    }

    public final int compare(Object left, Object right, boolean ascending) {
        return ItemRenderer.compareItems((Labeled)left, (Labeled)right);
    }
}
