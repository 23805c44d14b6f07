/*
 * Column formatter that yields a ChangeEntry2's revision as a Long under the last-revision title;
 * other objects throw ClassCastException.
 */
package talvatra;

public final class RevisionKeyConverter extends LongFormatter {

    public RevisionKeyConverter() {
        super(ColumnNames.lastRevision());
    }

    private static Long revisionOf(ChangeEntry2 locationAccess) {
        return locationAccess.revision;
    }

    public final Long toLong(Object object) {
        return revisionOf((ChangeEntry2)object);
    }
}
