package talvatra;

import java.util.Comparator;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * A Comparator used to compare <code>SVNLogEntry</code>s by their revision number
 */
public final class RevisionComparator2 implements Comparator {
    /**
     * Compares two <code>SVNLogEntry</code> instances by their
     * revision number.
     *
     * @return <ul>
     *         <li>a negative integer if r1 < r2
     *         <li>zero if r1 == r2
     *         <li>a positive integer if r1 > r2
     *         </ul>
     * @see SvnUrlUtils#compareLong
     */
    public final int compare(final Object o, final Object o2) {
        // Both arguments must be SVNLogEntry instances, or a ClassCastException is thrown. Entries
        // sort in ascending revision order.
        return SvnUrlUtils.compareLong(((SVNLogEntry)o).getRevision(), ((SVNLogEntry)o2).getRevision());
    }
}
