/*
 * Holds a start location and an optional end location, both resolved from one base location,
 * together with offsets, a change type and a mutable info field.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

public final class RevisionRange {
    public final ChangeType2 source;
    public final RepositoryLocation2 startRevision;
    public final long startOffset;
    public final RepositoryLocation2 endRevision;
    public final long endOffset;
    public ScanKind info;

    /**
     * Folds every start into one location through commonAncestor, and with end set every non-null
     * end too; an empty collection gives null. Example: starts X and Y with null ends and end true
     * yield commonAncestor(X, Y).
     */
    public static RepositoryLocation2 unionRevisions(Collection ranges, boolean end) {
        RepositoryLocation2 result = null;
        final Iterator iterator = ranges.iterator();
        while (iterator.hasNext()) {
            final RevisionRange range = (RevisionRange) iterator.next();
            final RepositoryLocation2 start = range.startRevision;
            result = result != null ? RepositoryLocation2.commonAncestor(result, start) : start;
            if (end) {
                final RepositoryLocation2 limit = range.endRevision;
                if (limit == null) {
                    continue;
                }
                result = result != null ? RepositoryLocation2.commonAncestor(result, limit) : limit;
            }
        }
        return result;
    }

    public RevisionRange(RepositoryLocation2 node, RepoPath range, ChangeType2 entry, long sub, RepoPath left,
            long right) {
        Assertions2.notNull(node);
        Assertions2.notNull(range);
        Assertions2.notNull(entry);
        // Start and end are both resolved from the same node via withPath.
        this.startRevision = node.withPath(range);
        this.source = entry;
        this.startOffset = sub;
        // A null end path leaves endRevision null, which unionRevisions skips.
        this.endRevision = ((left != null) ? node.withPath(left) : null);
        this.endOffset = right;
    }
}
