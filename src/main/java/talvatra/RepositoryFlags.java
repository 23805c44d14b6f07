package talvatra;

/**
 * Immutable path plus three flags. toString prints "path(added,modified,implicit)". An added
 * path is scanned recursively; an implicit one was only filled in as the parent of another.
 */
public final class RepositoryFlags {
    public final RepoPath repository;
    public final boolean added;
    public final boolean modified;
    public final boolean implicit;

    public RepositoryFlags(RepoPath repositoryPath, boolean added, boolean modified,
            boolean implicit) {
        this.repository = repositoryPath;
        this.added = added;
        this.modified = modified;
        this.implicit = implicit;
    }

    public final String toString() {
        return this.repository + "(" + this.added + "," + this.modified + "," + this.implicit + ")";
    }
}
