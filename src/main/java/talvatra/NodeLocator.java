package talvatra;

/**
 * The path of a file inside the repository or working copy. Directories are RepoPaths; a
 * NodeLocator is never equal to a RepoPath of the same path.
 */
public final class NodeLocator extends RepositoryPath {
    public static NodeLocator fromPath(String path) {
        return new NodeLocator(PathUtils2.normalizePath(path));
    }

    /**
     * The file name within the directory dir: "/a" and "b" give "/a/b".
     */
    public static NodeLocator locate(RepoPath dir, String name) {
        return fromPath(PathUtils2.withTrailingSlash(((RepositoryPath) dir).path) + name);
    }

    public static NodeLocator locate(String path) {
        return fromPath(path);
    }

    private NodeLocator(String path) {
        super(path);
    }

    public final boolean isRoot() {
        return false;
    }

    /**
     * The same path as a directory-style path, as a change set marks paths.
     */
    public final RepoPath toRepoPath() {
        return RepoPath.fromPath(path);
    }

    /**
     * This file's path below dir, keeping the leading slash, or null when the file does not lie
     * below dir. Example: "/a/b/c" against "/a" gives "/b/c".
     */
    public final NodeLocator relativeTo(RepoPath dir) {
        RepoPath parent = getParent().relativize(dir);
        if (parent == null) {
            return null;
        }
        return locate(parent, getName());
    }
}
