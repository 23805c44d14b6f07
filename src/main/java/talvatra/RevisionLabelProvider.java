/*
 * Column text for a revision range: the end location formatted by a replaceable UrlFormatter,
 * followed by the end number in parentheses.
 */
package talvatra;

public final class RevisionLabelProvider extends BaseComparator {
    private UrlFormatter formatter = DefaultLabelSource.INSTANCE;

    private String formatRevisionLabel(RevisionRange2 rr) {
        RepositoryLocation2 location = rr.endValue;
        // No end location gives null text.
        if (location == null) {
            return null;
        }
        // If the formatter returns "trunk" and endNumber is 42, the result is "trunk (42)".
        return formatter.format(location) + " (" + rr.endNumber + ")";
    }

    public RevisionLabelProvider() {
        super(ColumnTitles2.copyFromTitle());
    }

    public String textOf(Object o) {
        RevisionRange2 rr = (RevisionRange2) o;
        return formatRevisionLabel(rr);
    }

    /**
     * formatter must not be null. It replaces DefaultLabelSource.INSTANCE.
     */
    public void setFormatter(UrlFormatter formatter) {
        Assertions2.notNull(formatter);
        this.formatter = formatter;
    }
}
