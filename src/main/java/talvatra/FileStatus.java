/*
 * A fixed set of shared status values built from SVNKit status objects. Each value carries a
 * label, a contents kind, a properties kind, a rank and a conflicted flag. fromStatus combines a
 * node's contents and properties statuses by rank, combine lets a parent status reflect a changed
 * child, and the static sets group the values for membership tests.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class FileStatus {
    /**
     * Incremented as each constant is created, so ranks follow declaration order from obstructed
     * at 0 to remote at 15; reordering the constants changes which status wins in fromStatus.
     */
    private static int nextOrdinal;
    public static final FileStatus obstructed = new FileStatus("obstructed", false, WcStatusType.OBSTRUCTED, WcStatusType.OBSTRUCTED, nextOrdinal++);
    public static final FileStatus incomplete = new FileStatus("incomplete", false, WcStatusType.INCOMPLETE, WcStatusType.INCOMPLETE, nextOrdinal++);
    public static final FileStatus conflict = new FileStatus("conflict", true, WcStatusType.CONFLICT, WcStatusType.CONFLICT, nextOrdinal++);
    public static final FileStatus missing = new FileStatus("missing", false, WcStatusType.MISSING, WcStatusType.OBSTRUCTED, nextOrdinal++);
    public static final FileStatus unversioned = new FileStatus("unversioned", false, WcStatusType.UNVERSIONED, WcStatusType.OBSTRUCTED, nextOrdinal++);
    public static final FileStatus removed = new FileStatus("removed", true, WcStatusType.REMOVED, WcStatusType.REMOVED, nextOrdinal++);
    public static final FileStatus added = new FileStatus("added", true, WcStatusType.ADDED, WcStatusType.ADDED, nextOrdinal++);
    public static final FileStatus replaced = new FileStatus("replaced", true, WcStatusType.REPLACED, WcStatusType.ADDED, nextOrdinal++);
    public static final FileStatus copied = new FileStatus("copied", true, WcStatusType.DELETED, WcStatusType.DELETED, nextOrdinal++);
    public static final FileStatus historyScheduled = new FileStatus("historyScheduled", true, WcStatusType.HISTORY_SCHEDULED, WcStatusType.HISTORY_SCHEDULED, nextOrdinal++);
    public static final FileStatus modified = new FileStatus("modified", true, WcStatusType.MODIFIED, WcStatusType.MODIFIED_ROOT, nextOrdinal++);
    public static final FileStatus inheritedModified = new FileStatus("inheritedModified", true, WcStatusType.INHERITED_MODIFIED, WcStatusType.INHERITED_MODIFIED_ROOT, nextOrdinal++);
    public static final FileStatus unchanged = new FileStatus("unchanged", true, WcStatusType.NORMAL, WcStatusType.NORMAL_ROOT, nextOrdinal++);
    public static final FileStatus ignored = new FileStatus("ignored", false, WcStatusType.IGNORED, WcStatusType.OBSTRUCTED, nextOrdinal++);
    public static final FileStatus nestedRoot = new FileStatus("nestedRoot", false, WcStatusType.IGNORED_ROOT, WcStatusType.IGNORED_ROOT, nextOrdinal++);
    public static final FileStatus remote = new FileStatus("remote", false, WcStatusType.REMOTE, WcStatusType.OBSTRUCTED, nextOrdinal++);
    /**
     * The ten statuses of normal versioned nodes; obstructed, incomplete, unversioned, ignored,
     * nestedRoot and remote are left out.
     */
    public static final Set ordinaryStates = setOf(new FileStatus[]{conflict, missing, removed, added, replaced, copied, historyScheduled, modified, inheritedModified, unchanged});
    /**
     * The ordinary statuses minus added, copied and replaced, which leaves seven.
     */
    public static final Set notAddedStatuses = without(ordinaryStates, new FileStatus[]{added, copied, replaced});
    public static final Set notMissingStatuses = without(ordinaryStates, new FileStatus[]{missing, removed});
    private final String label;
    public final WcStatusType contentsKind;
    public final WcStatusType propertiesKind;
    private final int rank;
    public boolean conflicted;

    /**
     * Returns an unmodifiable set, and duplicate entries in the array collapse into one.
     */
    public static Set setOf(FileStatus[] statuses) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(statuses)));
    }

    public static Set withAll(Set set, FileStatus[] statuses) {
        HashSet statuses1 = new HashSet(set);

        statuses1.addAll(Arrays.asList(statuses));
        return Collections.unmodifiableSet(statuses1);
    }

    public static Set without(Set set, FileStatus[] statuses) {
        HashSet statuses1 = new HashSet(set);

        statuses1.removeAll(Arrays.asList(statuses));
        return Collections.unmodifiableSet(statuses1);
    }

    /**
     * Takes the contents status first, with STATUS_NONE becoming obstructed. A copied node turns
     * added into copied and unchanged into historyScheduled. The properties status then wins when
     * its rank is lower or equal, or when the contents status is ignored: unchanged contents (12)
     * with modified properties (10) give modified, and modified contents (10) with conflicted
     * properties (2) give conflict.
     */
    public static FileStatus fromStatus(SVNStatus status) {
        FileStatus fileStatus2;
        FileStatus fileStatus = fromType(status.getContentsStatus());

        if(fileStatus == null) {
            fileStatus = obstructed;
        }
        else if(status.isCopied()) {
            if(fileStatus == added) {
                fileStatus = copied;
            }
            else if(fileStatus == unchanged) {
                fileStatus = historyScheduled;
            }
        }

        if((fileStatus2 = fromType(status.getPropertiesStatus())) != null && (fileStatus2.rank <= fileStatus.rank || fileStatus == ignored)) {
            return fileStatus2;
        }

        return fileStatus;
    }

    /**
     * A parent that is not unchanged keeps its own status. An unchanged parent becomes
     * inheritedModified when the child has a real change, so unchanged with added gives
     * inheritedModified, while a null, ignored, nestedRoot, unchanged or remote child leaves it
     * unchanged.
     */
    public static FileStatus combine(FileStatus inherited, FileStatus actual) {
        if(inherited != unchanged) {
            return inherited;
        }

        if(actual != null && actual != ignored && actual != nestedRoot && actual != unchanged && actual != remote) {
            return inheritedModified;
        }

        return inherited;
    }

    /**
     * The fourth argument is stored as propertiesKind.
     */
    private FileStatus(String labelKey, boolean conflicted, WcStatusType contentsKind, WcStatusType nestedKind, int rank) {
        Assertions2.notNull(labelKey);
        Assertions2.notNull(contentsKind);
        Assertions2.notNull(nestedKind);

        label = labelKey;
        this.contentsKind = contentsKind;
        this.propertiesKind = nestedKind;
        this.rank = rank;
        this.conflicted = conflicted;
    }

    public final String toString() {
        return label;
    }

    /**
     * Returns null only for STATUS_NONE, which callers treat as no status. Both external and
     * normal map to unchanged, and any type not listed here becomes obstructed.
     */
    private static FileStatus fromType(SVNStatusType type) {
        if (type == SVNStatusType.STATUS_NONE) {
            return null;
        }
        else if (type == SVNStatusType.STATUS_ADDED) {
            return added;
        }
        else if (type == SVNStatusType.STATUS_CONFLICTED) {
            return conflict;
        }
        else if (type == SVNStatusType.STATUS_DELETED) {
            return removed;
        }
        else if (type == SVNStatusType.STATUS_EXTERNAL) {
            return unchanged;
        }
        else if (type == SVNStatusType.STATUS_IGNORED) {
            return ignored;
        }
        else if (type == SVNStatusType.STATUS_INCOMPLETE) {
            return incomplete;
        }
        else if (type == SVNStatusType.STATUS_MISSING) {
            return missing;
        }
        else if (type == SVNStatusType.STATUS_MODIFIED) {
            return modified;
        }
        else if (type == SVNStatusType.STATUS_NORMAL) {
            return unchanged;
        }
        else if (type == SVNStatusType.STATUS_OBSTRUCTED) {
            return obstructed;
        }
        else if (type == SVNStatusType.STATUS_REPLACED) {
            return replaced;
        }
        else if (type == SVNStatusType.STATUS_UNVERSIONED) {
            return unversioned;
        }

        return obstructed;
    }
}
