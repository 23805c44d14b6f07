/*
 * Turns a repository location into a display label. A location under the provider's root becomes
 * its path relative to that root. Otherwise a complete RepositoryLayout2 node describes it, and if
 * neither applies, DefaultLabelSource formats it.
 */
package talvatra;

public final class PropertyValueResolver implements UrlFormatter {
  private final NodeProvider nodeProvider;

  public PropertyValueResolver(NodeProvider nodeProvider) {
    this.nodeProvider = nodeProvider;
  }

  public final String format(RepositoryLocation2 location) {
    {
      RepositoryLocation2 rootLocation = this.nodeProvider.getRoot();
      // A null root skips straight to the node lookup.
      if (rootLocation != null && rootLocation.isAncestorOf(location)) {
        RepoPath rootPath = rootLocation.path;
        RepoPath locationPath = location.path;
        RepoPath relPath = locationPath.relativize(rootPath);
        String label = PathUtils.toPathString(relPath);
        return label;
      }
    }

    RepositoryLayout2 node = this.nodeProvider.getNode(location);
    // A node that is missing or not complete falls back to the default label.
    return node != null && node.isComplete() ? RepositoryLayout.create(node).describeLocation(location) : DefaultLabelSource.INSTANCE.format(location);
  }
}
