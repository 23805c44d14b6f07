/*
 * Immutable pair of a repository location and a revision number.
 */
package talvatra;

public final class PathRevision {
    public final RepositoryLocation2 path;
    public final long revision;

    public PathRevision(RepositoryLocation2 path, long revision) {
        this.path = path;
        this.revision = revision;
    }

}
