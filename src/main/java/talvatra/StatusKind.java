/*
 * Defines working-copy status kinds, each with a label, an importance flag, a FileStatus group, an
 * icon and an order. Orders are counted in declaration order, from OBSTRUCTED 0 to the fallback
 * UNRECOGNIZED 14. Five committed-change kinds follow, with their own counter. compareTo sorts by
 * order. fromStatus maps an SVNKit status to one kind by combining its content and property
 * states, and the static sets give fixed, unmodifiable groupings of the ordinary states.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class StatusKind implements Named, Comparable {
  private static int nextOrdinal = 0;
  private static final StatusKind OBSTRUCTED;
  public static final StatusKind INCOMPLETE;
  public static final StatusKind CONFLICT;
  public static final StatusKind MISSING;
  public static final StatusKind UNVERSIONED;
  public static final StatusKind REMOVED;
  public static final StatusKind ADDED;
  public static final StatusKind REPLACED;
  public static final StatusKind COPIED;
  public static final StatusKind HISTORY_SCHEDULED;
  public static final StatusKind MODIFIED;
  public static final StatusKind UNCHANGED;
  public static final StatusKind IGNORED;
  public static final StatusKind REPOSITORY_ONLY;
  private static final StatusKind UNRECOGNIZED;
  public static final Set ordinaryStates;
  public static final Set notAddedStates;
  public static final Set existingStates;
  private final int order;
  public final String label;
  public final boolean important;
  public final FileStatus group;
  public final Icon icon;

  static {
    // Each kind takes the next counter value as its order, so this sequence fixes both the sort
    // order and which state wins in fromStatus. Moving a line changes both.
    OBSTRUCTED = new StatusKind("Obstructed", false, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getObstructedIcon());
    INCOMPLETE = new StatusKind("Incomplete", false, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getIncompleteIcon());
    CONFLICT = new StatusKind("Conflict", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getConflictIcon());
    MISSING = new StatusKind("Missing", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getMissingIcon());
    UNVERSIONED = new StatusKind("Unversioned", false, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getUnversionedIcon());
    REMOVED = new StatusKind("Removed", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getRemovedIcon());
    ADDED = new StatusKind("Added", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getAddedIcon());
    REPLACED = new StatusKind("Replaced", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getReplacedIcon());
    COPIED = new StatusKind("Copied", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getCopiedIcon());
    HISTORY_SCHEDULED = new StatusKind("History Scheduled", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getHistoryScheduledIcon());
    MODIFIED = new StatusKind("Modified", true, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getModifiedIcon());
    UNCHANGED = new StatusKind("Unchanged", true, FileStatus.unchanged, nextOrdinal++, ToolbarIcons.getUnchangedIcon());
    IGNORED = new StatusKind("Ignored", false, FileStatus.unchanged, nextOrdinal++, ToolbarIcons.getIgnoredIcon());
    REPOSITORY_ONLY = new StatusKind("Repository-Only", false, FileStatus.unchanged, nextOrdinal++, ToolbarIcons.getRepositoryOnlyIcon());
    UNRECOGNIZED = new StatusKind("?????", false, FileStatus.inheritedModified, nextOrdinal++, ToolbarIcons.getModifiedIcon());
    // The sets are built only after every kind exists, since they copy references. notAddedStates
    // leaves CONFLICT, HISTORY_SCHEDULED, MISSING, MODIFIED, REMOVED and UNCHANGED. existingStates
    // leaves the seven without MISSING and REMOVED.
    ordinaryStates = setOf(new StatusKind[] {
            ADDED, CONFLICT, COPIED, HISTORY_SCHEDULED, MISSING, MODIFIED, REMOVED, REPLACED, UNCHANGED
    });
    notAddedStates = minus(ordinaryStates, new StatusKind[] {
            ADDED, COPIED, REPLACED
    });
    existingStates = minus(ordinaryStates, new StatusKind[] {
            MISSING, REMOVED
    });
  }


  /**
   * Each helper copies into a new HashSet and wraps it unmodifiable, so the inputs are left
   * untouched and callers cannot change the results.
   */
  public static Set setOf(StatusKind states[]) {
    return Collections.unmodifiableSet(new HashSet(Arrays.asList(states)));
  }

  public static Set union(Set set, StatusKind states[]) {
    Set set1 = new HashSet(set);
    set1.addAll(Arrays.asList(states));
    return Collections.unmodifiableSet(set1);
  }

  public static Set minus(Set set, StatusKind states[]) {
    Set set1 = new HashSet(set);
    set1.removeAll(Arrays.asList(states));
    return Collections.unmodifiableSet(set1);
  }

  /**
   * Starts from the content state, where STATUS_NONE becomes OBSTRUCTED. For a copied item, ADDED
   * turns into COPIED and UNCHANGED into HISTORY_SCHEDULED. Example: content NORMAL (UNCHANGED,
   * 11) with properties MODIFIED (10) gives MODIFIED, while content CONFLICT (2) stays over any
   * property state of higher order. A property state of NONE never takes over.
   */
  public static StatusKind fromStatus(SVNStatus status) {
    StatusKind kind = fromStatusType(status.getContentsStatus());
    if (kind == null) {
      kind = OBSTRUCTED;
    } else if (status.isCopied()) {
      if (kind == ADDED) {
        kind = COPIED;
      } else if (kind == UNCHANGED) {
        kind = HISTORY_SCHEDULED;
      }
    }
    // The property state wins when it ranks before the content state.
    StatusKind propertyKind = fromStatusType(status.getPropertiesStatus());
    // The IGNORED case lets even UNRECOGNIZED, order 14, replace ignored content, which has order
    // 12.
    if (propertyKind != null && (propertyKind.order <= kind.order || kind == IGNORED)) {
      kind = propertyKind;
    }
    return kind;
  }

  /**
   * Working-copy kinds get ordinal equal to order, their 0 to 14 counter value.
   */
  private StatusKind(String label, boolean important, FileStatus group, int order, Icon icon) {
    this.label = label;
    this.important = important;
    this.group = group;
    this.order = order;
    this.icon = icon;
    this.ordinal = order;
  }

  /**
   * The kinds of a committed change, each with its tile of the commit-changes icon. Ordinals follow
   * declaration order (REMOVE 0 up to MODIFY 4), not tile order; they have their own counter, so
   * the working-copy states keep their orders.
   */
  private static final TiledIconFactory ICONS = new TiledIconFactory(Icons.getCommitChangesIcon(), 12, 12, 0);
  private static int nextChangeOrdinal = 0;

  public static final StatusKind REMOVE = new StatusKind("Remove", ICONS.createTileIcon(0, 1), nextChangeOrdinal++);
  public static final StatusKind ADD = new StatusKind("Add", ICONS.createTileIcon(0, 0), nextChangeOrdinal++);
  public static final StatusKind COPY = new StatusKind("Copy", ICONS.createTileIcon(0, 2), nextChangeOrdinal++);
  public static final StatusKind REPLACE = new StatusKind("Replace", ICONS.createTileIcon(0, 3), nextChangeOrdinal++);
  public static final StatusKind MODIFY = new StatusKind("Modify", ICONS.createTileIcon(0, 4), nextChangeOrdinal++);

  public final int ordinal;

  /**
   * Change kinds are marked not important and get a null group. Their counter value becomes both
   * their ordinal and the order used by compareTo.
   */
  private StatusKind(String label, Icon icon, int ordinal) {
    this(label, false, null, ordinal, icon);
  }

  public final String getName() {
    return label;
  }

  private int compareOrder(StatusKind kind) {
    return Comparisons.compareLong(order, kind.order);
  }

  public final String toString() {
    return label;
  }

  /**
   * STATUS_NONE gives null, which fromStatus turns into OBSTRUCTED for content and ignores for
   * properties. Any type not listed falls back to UNRECOGNIZED.
   */
  private static StatusKind fromStatusType(SVNStatusType type) {
    if (type == SVNStatusType.STATUS_NONE) {
      return null;
    }
    if (type == SVNStatusType.STATUS_ADDED) {
      return ADDED;
    }
    if (type == SVNStatusType.STATUS_CONFLICTED) {
      return CONFLICT;
    }
    if (type == SVNStatusType.STATUS_DELETED) {
      return REMOVED;
    }
    if (type == SVNStatusType.STATUS_IGNORED) {
      return IGNORED;
    }
    if (type == SVNStatusType.STATUS_MISSING) {
      return MISSING;
    }
    if (type == SVNStatusType.STATUS_MODIFIED) {
      return MODIFIED;
    }
    if (type == SVNStatusType.STATUS_NORMAL) {
      return UNCHANGED;
    }
    if (type == SVNStatusType.STATUS_OBSTRUCTED) {
      return OBSTRUCTED;
    }
    if (type == SVNStatusType.STATUS_INCOMPLETE) {
      return INCOMPLETE;
    }
    if (type == SVNStatusType.STATUS_UNVERSIONED) {
      return UNVERSIONED;
    }
    if (type == SVNStatusType.STATUS_REPLACED) {
      return REPLACED;
    }
    return UNRECOGNIZED;
  }

  /**
   * The argument is cast, so comparing with anything other than a StatusKind throws
   * ClassCastException.
   */
  public final int compareTo(Object o) {
    return compareOrder((StatusKind) o);
  }
}
