package talvatra;

/**
 * Formatter for repository locations.
 */
public final class ResolverUrlFormatter implements UrlFormatter {
  private final NodeProvider resolver;

  /**
   * Standard constructor.
   */
  public ResolverUrlFormatter(final NodeProvider resolver) {
    this.resolver = resolver;
  }

  /**
   * Converts a repository location to a string.
   */
  public final String format(final RepositoryLocation2 loc) {
    final RepositoryLayout2 def;
    // A location with no layout, or with an incomplete one, falls back to the shared default
    // formatter.
    if ((def = resolver.getNode(loc)) == null || ! def.isComplete()) return DefaultLabelSource.INSTANCE.format(loc);

    final RepositoryLayout def2;
    def2 = RepositoryLayout.create(def);

    return def2.describeLocation(loc);
  }
}
