package talvatra;

/**
 * Immutable path plus three flags. toString prints "path(isFile,isFolder,hasAttributes)".
 */
public final class RepositoryFlags {
    public final RepoPath repository;
    public final boolean isFile;
    public final boolean isFolder;
    public final boolean hasAttributes;

    public RepositoryFlags(RepoPath repositoryPath, boolean isFile, boolean isFolder,
            boolean hasAttributes) {
        this.repository = repositoryPath;
        this.isFile = isFile;
        this.isFolder = isFolder;
        this.hasAttributes = hasAttributes;
    }

    public final String toString() {
        return this.repository + "(" + this.isFile + "," + this.isFolder + "," + this.hasAttributes + ")";
    }
}
