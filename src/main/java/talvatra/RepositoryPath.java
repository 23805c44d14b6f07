package talvatra;

/**
 * A path inside the repository, starting with a slash.
 */
public abstract class RepositoryPath {
    /**
     * A missing leading slash is added before checking, so "a/b" is valid.
     */
    public static boolean isValidPath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return isWellFormed(path);
    }

    public abstract boolean isRoot();

    public RepositoryPath(final String path) {
        Assertions2.notNull(path);
        // Only the root "/" may end with a slash; the path must also begin with one and contain no
        // "//".
        Assertions2.isTrue(path.length() == 1 || !path.endsWith("/"));
        Assertions2.checkTrue(isWellFormed(path), path);
        this.path = path;
    }

    /**
     * Returns a path representation of this object.
     */
    public final String toString() {
        return path;
    }

    public final int hashCode() {
        return path.hashCode();
    }

    public final boolean equals(final Object o) {
        // Instances of different subclasses are never equal, even with the same path.
        if (o == null || o.getClass() != getClass())
            return false;
        final RepositoryPath other = (RepositoryPath) o;
        return path.equals(other.path);
    }

    /**
     * The last component of this path.
     * @return the part after the last slash, or the whole path if it has none
     */
    public final String getName() {
        // E.g. "/a/b" gives "b", and "/" gives "".
        final int idx = path.lastIndexOf('/');
        return idx < 0 ? path : path.substring(idx + 1);
    }

    /**
     * The parent path of this folder or null if there is none.
     */
    public final RepoPath getParent() {
        if (path.equals("/")) {
            return null;
        }
        final int index = path.lastIndexOf('/');
        // E.g. "/a" gives the root and "/a/b" gives "/a".
        return index == 0
                ? RepoPath.ROOT
                : RepoPath.fromPath(path.substring(0, index));
    }

    /**
     * Checks whether a String starts with a slash and contains no empty path components.
     */
    private static boolean isWellFormed(final String path) {
        if (!path.startsWith("/")) {
            return false;
        }
        for (int i = 1; i < path.length(); i++) {
            if (path.charAt(i) == '/' && path.charAt(i - 1) == '/') {
                return false;
            }
        }
        return true;
    }

    public final String path;

}
