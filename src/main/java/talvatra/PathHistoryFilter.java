package talvatra;

import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

/**
 * Follows a path back through history. Once a copy is tracked, path and revision limit switch to
 * the copy source.
 */
public final class PathHistoryFilter {

  private String path;

  private long maxRevision;

  public PathHistoryFilter(String pathToFilterFor) {
    path = pathToFilterFor;
    // There is no revision limit until a copy has been tracked.
    maxRevision = Long.MAX_VALUE;
  }

  public final boolean matchesPath(String otherPath, long revision) {
    if (revision > maxRevision) {
      return false;
    }

    // A null path matches every revision up to the limit.
    if (otherPath == null) {
      return true;
    }

    // Matches when either path contains the other.
    if (!SvnUrlUtils.isAncestorPath(path, otherPath) && 
        !SvnUrlUtils.isAncestorPath(otherPath, path)) {
      return false;
    }

    return true;
  }

  public final boolean matchesLogPath(SVNLogEntryPath logPath, long revision) {
    if (revision > maxRevision) {
      return false;
    }

    // Does the change entry match a modification on "path"?
    if (SvnUrlUtils.isAncestorPath(path, logPath.getPath())) {
      return true;
    }

    // Does a new entry indicate that the path was copied from another location we're interested in
    if (logPath.getType() == 'A' && logPath.getCopyPath() != null &&
        SvnUrlUtils.isAncestorPath(logPath.getPath(), path)) {
      return true;
    }

    return false;
  }

  public final boolean trackCopy(SVNLogEntryPath entry, long revision, boolean withoutCopies) {
    if (entry.getType() != SVNLogEntryPath.TYPE_ADDED) {
      return true;
    }

    String relPath = SvnUrlUtils.getRelativePath(entry.getPath(), path);

    if (relPath == null || revision > maxRevision) {
      // Don't change anything this time
      return true;
    }

    // The file was added, track its history until/if it was copied
    if (withoutCopies || entry.getCopyPath() == null) {
      // Returns false to stop when path was added without a copy source or when copies are not
      // followed.
      return false;
    }

    path = SVNPathUtil.append(entry.getCopyPath(), relPath);
    maxRevision = entry.getCopyRevision();

    return true;
  }
}
