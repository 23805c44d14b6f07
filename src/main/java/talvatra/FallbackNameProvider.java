/*
 * Formats repository locations relative to a primary location when the primary is their ancestor,
 * and hands every other location to the fallback formatter.
 */
package talvatra;

public final class FallbackNameProvider implements UrlFormatter {
    private final RepositoryLocation2 primary;
    private final UrlFormatter fallback;

    public FallbackNameProvider(RepositoryLocation2 primary, UrlFormatter fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public final String format(RepositoryLocation2 path) {
        if (primary.isAncestorOf(path)) {
            return PathUtils.toPathString(path.path.relativize(primary.path));
        }
        else return fallback.format(path);
    }

}
