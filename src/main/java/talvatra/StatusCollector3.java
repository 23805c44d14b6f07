/*
 * Receives SVNKit status callbacks one item at a time and turns them into a set of change entries
 * to report. Each call resolves the file to a RepositoryPath and records its contents status for
 * getStatus. It also groups the status under the item's parent in a ChangeCollector and posts a
 * "Scanning" message when the parent changes. Externals are skipped: an external root is
 * remembered, and an item whose parent is remembered is remembered too and dropped. This works
 * only when a directory is reported before its contents. The effective status then decides which
 * report entry, if any, is added.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class StatusCollector3 implements ISVNStatusHandler {

  /**
   * Holds per-parent sets of statuses, which getChanges reads back as copies.
   */
  private final ChangeCollector changeCollector = new ChangeCollector();
  /**
   * Maps each path to its contents status. It also covers items under externals, since the write
   * happens before the externals check.
   */
  private final Map statusByEntry = new HashMap();
  /**
   * The public result. It holds CommittableEntry, MissingDeleteOperation and UnversionedResource
   * objects.
   */
  public final Set reportItems = new HashSet();
  /**
   * Parent of the previous item. Progress is posted once per run of consecutive items that share a
   * parent.
   */
  private RepoPath lastScanned;
  private final Set externalRoots = new HashSet();

  private final WorkingCopyRoot pathResolver;
  private final boolean includeUnversioned;
  private final boolean includeMissing;
  private final TextSink progress;

  public StatusCollector3(WorkingCopyRoot pathResolver,
                          boolean includeUnversioned,
                          boolean includeMissing, TextSink progress) {

    this.progress = progress;
    this.pathResolver = pathResolver;
    this.includeUnversioned = includeUnversioned;
    this.includeMissing = includeMissing;
  }

  public void handleStatus(SVNStatus status) {
    RepositoryPath itemPath = pathResolver.getPath(status.getFile(), status.getKind());

    // Externals are only remembered so that their contents can be skipped
    if (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
      // The external root is stored as a RepoPath, and its own status is not recorded anywhere.
      externalRoots.add(RepoPath.fromPath(itemPath.path));
      return;
    }

    statusByEntry.put(itemPath, status.getContentsStatus());

    RepoPath parent = itemPath.getParent();
    // An item without a parent is neither grouped nor announced in progress, but it can still be
    // reported below.
    if (parent != null) {
      if (externalRoots.contains(parent)) {
        // Only items that are RepoPath instances are remembered in turn, which carries the skip
        // one level further down.
        if (itemPath instanceof RepoPath) {
          externalRoots.add((RepoPath) itemPath);
        }
        return;
      }
      changeCollector.add(parent, status);
      // equalsNullSafe also covers the first call, when lastScanned is still null.
      if (!Comparisons.equalsNullSafe(lastScanned, parent)) {
        progress.accept(UiStrings.appendSpacedEllipsis("Scanning " + PathUtils.toPathString(parent)));
        lastScanned = parent;
      }
    }


    // For example, a file with normal contents but modified properties yields STATUS_MODIFIED and
    // is reported as MODIFIED.
    SVNStatusType type = effectiveStatus(status);
    if (type == SVNStatusType.STATUS_ADDED) {
      // An added item with a copy source is reported as COPIED, and one without a source as ADDED.
      if (status.getCopyFromURL() != null) {
        // This is the root of a copy
        reportItems.add(new CommittableEntry(itemPath, ChangeKind3.COPIED));
      } else {
        // This is a single added item
        reportItems.add(new CommittableEntry(itemPath, ChangeKind3.ADDED));
      }
    } else if (type == SVNStatusType.STATUS_DELETED) {
      reportItems.add(new CommittableEntry(itemPath, ChangeKind3.REMOVED));
    } else if (type == SVNStatusType.STATUS_MISSING) {
      // Missing items are reported only when the constructor flag asks for them. Statuses matched
      // by no branch, such as normal or conflicted, add nothing.
      if (includeMissing) {
        reportItems.add(new MissingDeleteOperation(itemPath));
      }
    } else if (type == SVNStatusType.STATUS_MODIFIED) {
      reportItems.add(new CommittableEntry(itemPath, ChangeKind3.MODIFIED));
    } else if (type == SVNStatusType.STATUS_REPLACED) {
      reportItems.add(new CommittableEntry(itemPath, ChangeKind3.REPLACED));
    } else if (type == SVNStatusType.STATUS_UNVERSIONED) {
      if (includeUnversioned) {
        reportItems.add(new UnversionedResource(itemPath));
      }
    }
  }

  public SVNStatusType getStatus(RepositoryPath itemPath) {
    // Returns null for a path that was never reported or that was an external root.
    return (SVNStatusType) statusByEntry.get(itemPath);
  }

  public Set getChanges(RepoPath entry) {
    Set retVal = changeCollector.get(entry);

    // Returns a new set each time, empty rather than null for an unknown directory, so callers may
    // change it freely.
    return retVal != null ? new HashSet(retVal) : new HashSet();
  }

  private static SVNStatusType effectiveStatus(SVNStatus status) {
    SVNStatusType type = status.getContentsStatus();
    if (type == SVNStatusType.STATUS_NORMAL) {
      return status.getPropertiesStatus();
    }
    return type;
  }
}
