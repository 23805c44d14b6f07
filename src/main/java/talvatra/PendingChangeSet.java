/*
 * Records which repository paths are affected by pending changes, with one flags entry per path.
 * An entry marks its path as added, modified, merely touched or an implicit parent. The mark
 * methods apply a precedence: an addition replaces anything, a modification does not replace an
 * addition, and a touch replaces only an implicit entry. Each stored non-implicit entry also gets
 * an implicit entry for its direct parent if that parent has none, and markParents extends this to
 * all ancestors. getSortedEntries yields the reduced, ordered list that both mergeFrom and
 * markParents work from.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * <p>
 * Collects entries affected by pending changes.
 * May be used for fetching all elements and testing for single elements.
 * </p>
 */
public final class PendingChangeSet {
    public static ISVNEventHandler createEventHandler(final PendingChangeSet pendingChangeSet, final WorkingCopyRoot locator, final ClientFactory clientFactory) {
        // The returned handler records each SVN event it receives as marks in the given set.
        return new StatusEventHandler(pendingChangeSet, locator, clientFactory);
    }

    private final Map entries = new HashMap();

    public PendingChangeSet() {
    }

    public final List getSortedEntries() {
        final List list = new ArrayList(entries.values());
        Collections.sort(list, new EntryComparator7());

        final List result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Each entry is compared with the last entry kept, so a run of entries skipped after
            // an added one is all judged against that same added entry.
            if (i != 0) {
                final RepositoryFlags last = (RepositoryFlags) result.get(result.size() - 1);
                final RepositoryFlags current = (RepositoryFlags) list.get(i);
                if (last.added && current.repository.relativize(last.repository) != null) {
                    continue; // skip entries below an added one
                }

                if (current.repository.equals(last.repository)) {
                    Assertions2.isTrue(!current.added);
                    continue; // skip repetitive "touches"
                }
            }

            result.add(list.get(i));
        }

        return result;
    }

    public final boolean isEmpty() {
        return entries.isEmpty();
    }

    public final boolean isMarked(final RepoPath path, final boolean includeMovesAndCopies,
            final boolean includeDirectoryChanges) {
        final RepositoryFlags flags = (RepositoryFlags) entries.get(path);
        // With includeMovesAndCopies false, any explicit entry counts. With it true, the path's
        // own entry counts only if it is added, or modified while includeDirectoryChanges is true.
        // Implicit entries never count.
        if (flags != null && !flags.implicit && (!includeMovesAndCopies || flags.added ||
                (flags.modified && includeDirectoryChanges))) {
            return true;
        }

        // check parents
        for (Iterator it = PathUtils.getLineage(path).iterator(); it.hasNext();) {
            final RepoPath parent = ((RepoPath)it.next());

            final RepositoryFlags parentFlags = (RepositoryFlags) entries.get(parent);
            // Ancestors count when added, or when modified with includeDirectoryChanges, whatever
            // includeMovesAndCopies says. For example, a touched path whose parent was added
            // returns true.
            if (parentFlags != null && !parentFlags.implicit && (parentFlags.added ||
                    (parentFlags.modified && includeDirectoryChanges))) {
                return true;
            }
        }

        return false;
    }

    public final void markAdded(final RepoPath path) {
        add(new RepositoryFlags(path, true, true, false));
    }

    public final void markModified(final RepoPath path) {
        RepositoryFlags flags = (RepositoryFlags) entries.get(path);
        if (flags != null && flags.added) {
            return; // don't alter an addition
        }

        add(new RepositoryFlags(path, false, true, false));
    }

    /**
     * Mark a path as changed where the precise change
     * cannot be identified. Such a mark never overrides an
     * existing entry that was not added implicitly.
     *
     * @param path the path affected by changes
     */
    public final void markTouched(final RepoPath path) {
        RepositoryFlags flags = (RepositoryFlags) entries.get(path);
        if (flags != null && !flags.implicit) {
            return;
        }

        add(new RepositoryFlags(path, false, false, false));
    }

    public final void markParents() {
        // Gives every ancestor of each remaining entry an implicit entry, unless that ancestor
        // already holds an entry.
        for (Iterator it = getSortedEntries().iterator(); it.hasNext();) {
            final RepositoryFlags flags = (RepositoryFlags) it.next();

            // The sorted list is a copy taken before the loop, so the implicit entries put below
            // cannot disturb the iteration.
            RepoPath child = flags.repository;
            RepoPath parent;
            while ((parent = child.getParent()) != null) {
                if (entries.get(parent) == null) {
                    entries.put(parent, new RepositoryFlags(parent, false, false, true));
                }
                child = parent;
            }
        }
    }

    public final void mergeFrom(final PendingChangeSet changeSet) {
        for (Iterator it = changeSet.getSortedEntries().iterator(); it.hasNext();) {
            final RepositoryFlags flags = (RepositoryFlags) it.next();
            // Merged flags go straight into add, replacing any existing entry without the
            // precedence the mark methods apply. Entries dropped by getSortedEntries are not
            // merged.
            add(flags);
        }
    }

    private void add(final RepositoryFlags flags) {
        entries.put(flags.repository, flags);

        // automatically add parents
        final RepoPath parent = flags.repository.getParent();
        // Only the direct parent is filled in, and implicit entries add no parent of their own.
        if (!(parent == null || entries.get(parent) != null || flags.implicit)) {
            entries.put(parent, new RepositoryFlags(parent, false, false, true));
        }
    }
}
