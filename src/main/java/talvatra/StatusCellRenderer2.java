/*
 * A name column for RevisionRange2 rows. The text is the item's name and the icon is chosen by its
 * change kind. Sorting compares names with FileUtil.compareFileNames, inverted through
 * Comparisons.compareWithOrder when reverse is set.
 */
package talvatra;

import javax.swing.Icon;

public final class StatusCellRenderer2 extends LabelColumn {
    public StatusCellRenderer2() {
        super(ColumnTitles2.nameTitle());
    }

    private static Icon statusIcon(RevisionRange2 item) {
        ChangeType2 type;
        // Each of the five change kinds maps to the small icon of its FileStatusIcon, with DELETED
        // using REMOVED. Any other kind, including null, gets no icon.
        if ((type = item.kind) == ChangeType2.ADDED) {
            return FileStatusIcon.ADDED.smallIcon;
        } else if (type == ChangeType2.COPIED) {
            return FileStatusIcon.COPIED.smallIcon;
        } else if (type == ChangeType2.DELETED) {
            return FileStatusIcon.REMOVED.smallIcon;
        } else if (type == ChangeType2.MODIFIED) {
            return FileStatusIcon.MODIFIED.smallIcon;
        } else if (type == ChangeType2.REPLACED) {
            return FileStatusIcon.REPLACED.smallIcon;
        }
        return null;
    }

    private static String statusText(RevisionRange2 item) {
        return item.getName();
    }

    private static int compareStatus(RevisionRange2 left, RevisionRange2 right, boolean reverse) {
        return Comparisons.compareWithOrder(FileUtil.compareFileNames(left.getName(), right.getName()), reverse);
    }

    /**
     * The public callbacks cast without checking, so the column must hold only RevisionRange2
     * objects; anything else raises ClassCastException.
     */
    public final String textOf(Object o) {
        return statusText((RevisionRange2) o);
    }

    public final Icon iconOf(Object o) {
        return statusIcon((RevisionRange2) o);
    }

    public final int compare(Object o, Object o1, boolean reverse) {
        return compareStatus((RevisionRange2) o, (RevisionRange2) o1, reverse);
    }
}
