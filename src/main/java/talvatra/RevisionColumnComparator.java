/*
 * Column that shows and sorts items by their update date, formatted for display and compared
 * null-safely.
 */
package talvatra;

public final class RevisionColumnComparator extends IconlessItem {

    public RevisionColumnComparator() {
        super(ColumnNames.propsUpdated());
    }

    private static int compareRevisions(final ChangeEntry2 left, final ChangeEntry2 right, final boolean increase) {
        final int result = Comparisons.compareNullSafe(left.updateDate, right.updateDate);
        // The result is negated, inverting whatever order compareWithOrder yields for the
        // direction flag.
        return -Comparisons.compareWithOrder(result, increase);
    }

    private static String formatRevision(final ChangeEntry2 path) {
        return DateComparator.formatDate(path.updateDate);
    }

    public String textOf(final Object value) {
        // Values must be ChangeEntry2 items; anything else throws ClassCastException.
        return formatRevision((ChangeEntry2) value);
    }

    public int compare(final Object left, final Object right, final boolean direction) {
        return compareRevisions((ChangeEntry2) left, (ChangeEntry2) right, direction);
    }
}
