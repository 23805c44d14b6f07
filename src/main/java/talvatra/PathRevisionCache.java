package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Looks up, in the changes of one revision, where a location was copied from: a copied location,
 * or one below a copied directory, gives its copy source and revision.
 */
public final class PathRevisionCache {
  private final List changes;

  public PathRevisionCache(List changes) {
    this.changes = changes;
  }

  /**
   * Null when no copy in this revision covers the location. The innermost copy wins.
   */
  public final PathRevision lookupEntry(RepositoryLocation2 location) {
    if (location == null) {
      return null;
    }
    RevisionRange best = null;
    RepoPath bestRelative = null;
    for (Iterator it = changes.iterator(); it.hasNext(); ) {
      RevisionRange change = (RevisionRange) it.next();
      if (change.endRevision == null) {
        continue;
      }
      RepoPath relative = location.path.relativize(change.startRevision.path);
      if (relative != null && change.startRevision.isAncestorOf(location)
          && (best == null || best.startRevision.path.path.length() < change.startRevision.path.path.length())) {
        best = change;
        bestRelative = relative;
      }
    }
    if (best == null) {
      return null;
    }
    return new PathRevision(best.endRevision.withPath(bestRelative),
        best.endOffset);
  }

  /**
   * The copy source of the location, or null.
   */
  public final RepositoryLocation2 resolveTarget(RepositoryLocation2 location) {
    PathRevision entry = lookupEntry(location);
    return entry != null ? entry.path : null;
  }

  /**
   * The revision of the copy source of the location, or -1.
   */
  public final long resolveRevision(RepositoryLocation2 location) {
    PathRevision entry = lookupEntry(location);
    return entry != null ? entry.revision : -1;
  }
}
