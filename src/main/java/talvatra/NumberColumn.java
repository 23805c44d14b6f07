/*
 * Revision column that casts each row to RevisionEntry, sorts by its revision as a Long and shows
 * it as decimal text; rows of any other type fail the cast.
 */
package talvatra;

public final class NumberColumn extends LongValueComparator {
    public NumberColumn() {
        super(BrowserLabels.getRevisionTitle());
    }

    private static Long toLong(Labeled labeled) {
        return new Long(((RevisionEntry) labeled).revision);
    }

    private static String toText(Labeled labeled) {
        return String.valueOf(((RevisionEntry) labeled).revision);
    }

    public final Long toLong(Object value) {
        return toLong((Labeled) value);
    }

    public final String formatValue(Object value) {
        return toText((Labeled) value);
    }
}
