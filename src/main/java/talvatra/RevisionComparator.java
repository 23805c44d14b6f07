package talvatra;

import java.util.Comparator;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Orders SVN log entries by revision, oldest first.
 */
public final class RevisionComparator implements Comparator {
    public int compare(Object first, Object second) {
        return Comparisons.compareLong(((SVNLogEntry) first).getRevision(), ((SVNLogEntry) second).getRevision());
    }
}
