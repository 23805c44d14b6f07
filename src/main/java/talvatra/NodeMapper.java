/*
 * Maps repository locations to a node in the matching branch, caching one location per branch URL.
 * When a key's branch resolves, resolveNode places the default node's branch-relative path under
 * that branch URL and caches the result; otherwise it falls back to defaultNode. setNode overrides
 * the cache entry for the key's branch, or replaces the default when the key has no branch.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class NodeMapper {
  private final Map cache;
  private final BranchLocation defaultEntry;
  private final RepositoryLayout resolver;
  private RepositoryLocation2 defaultNode;

  public NodeMapper(RepositoryLocation2 defaultNode, RepositoryLayout resolver) {
    this.resolver = resolver;
    // Without a layout, or when the default node parses to no branch, defaultEntry stays null and
    // resolveNode always returns defaultNode.
    this.defaultEntry = resolver != null ? resolver.parseLocation(defaultNode) : null;
    this.cache = new HashMap();
    this.defaultNode = defaultNode;
  }

  public final RepositoryLocation2 resolveNode(RepositoryLocation2 key) {
    if (this.defaultEntry == null) {
      return this.defaultNode;
    }
    BranchLocation location;
    if ((location = findEntry(key, this.resolver)) == null) {
      return this.defaultNode;
    }
    RepositoryLocation2 location2;
    if ((location2 = (RepositoryLocation2) this.cache.get(location.url)) == null) {
      RepoPath entry = this.defaultEntry.relativePath;
      // The default node's path inside its own branch is reapplied under the key's branch URL, so
      // the same subpath is addressed in the other branch.
      location2 = this.resolver.repositoryUrl.withPath(location.url).withPath(entry);
      this.cache.put(location.url, location2);
    }
    return location2;
  }

  public final void setNode(RepositoryLocation2 key, RepositoryLocation2 node) {
    BranchLocation location = findEntry(key, this.resolver);
    // A null node is ignored and the cache and default stay unchanged; findEntry has already run
    // by this point.
    if (node == null) {
      return;
    }
    if (location != null) {
      this.cache.put(location.url, node);
      return;
    }
    this.defaultNode = node;
  }

  public static BranchLocation findEntry(RepositoryLocation2 node, RepositoryLayout resolver) {
    if (resolver == null) {
      return null;
    }
    BranchLocation location;
    if ((location = resolver.parseLocation(node)) == null) {
      return null;
    }
    // The copy replaces the parsed relative path with ROOT, so keys in the same branch produce the
    // same kind, URL and name.
    return new BranchLocation(location.kind, location.url, RepoPath.ROOT, location.name);
  }
}
