package talvatra;

public final class RevisionColumnComparator extends IconlessItem {

    public RevisionColumnComparator() {
        super(ColumnNames.propsUpdated());
    }

    /**
     * Compares by date, with nulls handled by compareNullSafe, then negates to reverse the order
     * that compareWithOrder gives for increase.
     */
    private static int compareRevisions(final PathElement left, final PathElement right, final boolean increase) {
        final int result = Comparisons.compareNullSafe(left.date, right.date);
        return -Comparisons.compareWithOrder(result, increase);
    }

    private static String formatRevision(final PathElement path) {
        return RevisionFormatter.formatDate(path.date);
    }

    public String textOf(final Object value) {
        return formatRevision((PathElement) value);
    }

    public int compareValues5(final Object left, final Object right, final boolean direction) {
        return compareRevisions((PathElement) left, (PathElement) right, direction);
    }
}
