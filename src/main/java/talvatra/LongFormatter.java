package talvatra;

public abstract class LongFormatter extends LongValueComparator {

    public LongFormatter(final String s) {
        super(s);
    }

    /**
     * Turns the Long from toLong into decimal text, or returns null when there is no value.
     */
    public final String formatRevision(final ChangeEntry2 entry) {
        final Long revision = toLong(entry);
        return (revision != null)
                ? String.valueOf(revision)
                : null;
    }

    public final String formatValue(final Object object) {
        // Callers must pass a ChangeEntry2; any other object fails the cast.
        final ChangeEntry2 entry = (ChangeEntry2) object;
        return formatRevision(entry);
    }

}
