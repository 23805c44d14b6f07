/*
 * Revision column over LogEntry3 rows: the revision sorts as a Long and shows as decimal text.
 */
package talvatra;

public final class RevisionRowConverter extends LongValueComparator {

    public RevisionRowConverter() {
        super(ColumnTitles2.revisionTitle());
    }

    private static Long toLong(LogEntry3 entry) {
        return new Long(entry.revision);
    }

    private static String toText(LogEntry3 entry) {
        return String.valueOf(entry.revision);
    }

    /**
     * Both overrides cast, so a row that is not a LogEntry3 throws ClassCastException.
     */
    public final Long toLong(Object object) {
        return toLong((LogEntry3)object);
    }

    public final String formatValue(Object object) {
        return toText((LogEntry3)object);
    }
}
