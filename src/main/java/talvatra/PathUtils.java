/*
 * Static helpers for repository paths: listing a path's ancestors, finding a common directory for
 * a list of paths, removing a suffix, and converting a path to display text. commonPath depends on
 * commonPrefix, and both getLineage methods build on collectAncestors.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathUtils {
  public static List getLineage(RepoPath path) {
    List ancestors = collectAncestors(path);
    // collectAncestors returns a new ArrayList, so adding to it does not affect any shared list.
    ancestors.add(path);
    return ancestors;
  }

  public static List getLineageOf(RepositoryPath path) {
    ArrayList result = new ArrayList(collectAncestors(path));
    result.add(path);
    return result;
  }

  private static List collectAncestors(RepositoryPath path) {
    List result = new ArrayList();
    RepoPath remaining = path.getParent();
    // A path without a parent has no ancestors, so the list stays empty.
    if (remaining != null) {
      result.add(RepoPath.ROOT);
      RepoPath current = RepoPath.ROOT;
      // Each step takes the top component of remaining, appends its name to current, records the
      // new current and removes that component from remaining, until remaining is the root. The
      // list runs from the root downward.
      for (; !remaining.isRoot2(); remaining = remaining.relativize(remaining.getTopComponent())) {
        current = RepoPath.resolvePath(current, remaining.getTopComponent().getName());
        result.add(current);
      }
    }
    return result;
  }

  public static RepoPath commonPath(List list) {
    RepoPath common = null;
    Iterator i = list.iterator();
    while (i.hasNext()) {
      RepositoryPath entry;
      RepoPath directory;
      RepositoryPath item;
      // RepoPath entries are used as they are. Other RepositoryPath entries use their parent, so
      // files count as the directories that contain them.
      directory = (item = entry = (RepositoryPath)i.next()) instanceof RepoPath ? (RepoPath)item : item.getParent();
      if (common == null) {
        common = directory;
      }
      else {
        common = commonPrefix(common, directory);
      }
    }
    // An empty list gives null.
    return common;
  }

  public static RepoPath relativeTo(RepositoryPath path, RepositoryPath suffix) {
    RepoPath result;
    if (suffix.equals(RepoPath.ROOT)) {
      result = RepoPath.fromPath(path.path);
    }
    else if (!path.path.endsWith(suffix.path)) {
      return null;
    }
    else if (path.equals(suffix)) {
      result = RepoPath.ROOT;
    }
    else {
      // Removes the suffix's characters from the end. For example, "/x/y" with the suffix "/y"
      // leaves "/x/", which is then passed to fromPath.
      result = RepoPath.fromPath(path.path.substring(0, path.path.length() - suffix.path.length()));
    }
    return result;
  }

  public static String toPathString(RepositoryPath path) {
    return normalizePath(path.path);
  }

  private static String normalizePath(String path) {
    // Only one leading slash is removed. For example, "/a/b" becomes "a/b", and "/" becomes ".".
    if (path.startsWith("/")) {
      path = path.substring(1);
    }
    if (path.length() == 0) {
      return ".";
    }
    else {
      return path;
    }
  }

  public static RepoPath commonPrefix(RepoPath first, RepoPath second) {
    // When the two path strings are the same length, first is treated as the shorter one.
    RepoPath longer = ((RepositoryPath)first).path.length() > ((RepositoryPath)second).path.length() ? first : second;
    RepoPath shorter = ((RepositoryPath)first).path.length() > ((RepositoryPath)second).path.length() ? second : first;
    RepoPath candidate = shorter;
    while (true) {
      // Climbs the shorter path's parents until longer can be relativized against the candidate.
      // The first candidate found this way is the deepest shared ancestor.
      if (longer.relativize(candidate) != null) {
        return candidate;
      }
      candidate = candidate.getParent();
    }
  }
}
