package talvatra;

/**
 * Shows a location by its path inside its trunk, branch or tag, so that a log that follows all
 * branches shows one path for the same item; a location outside the layout is shown in full.
 */
public final class NodeLabelProvider implements UrlFormatter {
  private final RepositoryLayout layout;

  public NodeLabelProvider(RepositoryLayout layout) {
    Assertions2.notNull(layout);
    this.layout = layout;
  }

  public final String format(RepositoryLocation2 location) {
    BranchLocation branch = layout.parseLocation(location);
    if (branch == null) {
      return DefaultLabelSource.INSTANCE.format(location);
    }
    return PathUtils.toPathString(branch.relativePath);
  }
}
