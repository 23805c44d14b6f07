package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A class to track persist calls for object kinds (CloneFilters) and check
 * if any object has been written more than once.
 */
public final class UniqueWriteTracker {
    /**
     * Duplicates are detected through the equals and hashCode of the persistables.
     */
    private final Set writtenObjects;
    private final PropertyKindMatcher writeFilter;

    /**
     * Constructs a tracker which only checks writes of the kinds accepted by <code>writeFilter</code>.
     */
    public UniqueWriteTracker(final PropertyKindMatcher writeFilter) {
        this.writtenObjects = new HashSet();
        Assertions2.notNull(writeFilter);
        this.writeFilter = writeFilter;
    }

    /**
     * Resets the tracker so that only <code>persistable</code> is marked written.
     */
    public final void markWritten(final Persistable persistable) {
        // Starts a new write cycle: every earlier mark is dropped.
        writtenObjects.clear();
        writtenObjects.add(persistable);
    }

    /**
     * Called before information saving, marks all <code>persistables</code>
     * written if <code>keyedPersistables</code> is an accepted object kind.
     *
     * @param persistables      - persistable collection we want to write
     * @param keyedPersistables - the kind of the persistables
     * @throws AppException if one of the persistables has already been written
     */
    public final void checkAll(final Collection persistables, final ObjectFilter keyedPersistables) throws AppException {
        if (persistables == null) {
            return;
        }
        // If the kind is not an object kind or the filter rejects it, nothing is marked or
        // checked.
        if (!(keyedPersistables instanceof CloneFilter)) {
            return;
        }
        final CloneFilter keyed = (CloneFilter)keyedPersistables;
        if (!writeFilter.accepts(keyed)) {
            return;
        }
        final Iterator iter = persistables.iterator();
        while (iter.hasNext()) {
            // This stops at the first duplicate, which may also repeat within the same collection.
            // Elements before it stay marked.
            markAndCheck((Persistable)iter.next());
        }
    }

    /**
     * Called before information saving, marks <code>persistable</code>
     * written if <code>keyed</code> is accepted.
     *
     * @param persistable - persistable we want to write
     * @param keyed       - the kind of the persistable
     * @throws AppException if the persistable has already been written
     */
    public final void checkOne(final Persistable persistable, final CloneFilter keyed) throws AppException {
        // A null persistable is ignored rather than marked.
        if (persistable == null) {
            return;
        }
        if (!writeFilter.accepts(keyed)) {
            return;
        }
        markAndCheck(persistable);
    }

    /**
     * Marks the persistable as written and throws if it had been written before.
     */
    private void markAndCheck(final Persistable persistable) throws AppException {
        // The first write of an object marks it. Any later write in the same cycle throws, until
        // markWritten resets the cycle.
        if (this.writtenObjects.contains(persistable)) {
            throw new AppException("Object '" + persistable + "' has been written twice.");
        }
        this.writtenObjects.add(persistable);
    }
}
