/*
 * Repository path anchored at "/". resolvePath appends a normalized relative path to a base with
 * one slash between them, and "." yields the base itself. getTopComponent gives the first segment,
 * and relativize strips a prefix path.
 */
package talvatra;

public final class RepoPath extends RepositoryPath {
  public static final RepoPath ROOT = new RepoPath("/");

  public static RepoPath fromPath(String path) {
    return resolvePath(ROOT, path);
  }

  public static RepoPath resolveAgainst(RepoPath anchor, RepoPath path) {
    return resolvePath(anchor, ((RepositoryPath)path).path);
  }

  public static RepoPath resolvePath(RepoPath base, String path) {
    path = PathUtils2.stripLeadingSlash(PathUtils2.normalizePath(path));

    if (Comparisons.equalsNullSafe(path, ".")) {
      return base;
    }
    // For example, base "/trunk" and path "/src" become "src" after stripping, then "/trunk/" +
    // "src" gives "/trunk/src".
    return new RepoPath(PathUtils2.withTrailingSlash(((RepositoryPath)base).path) + path);
  }

  private RepoPath(String path)
  {
    super(PathUtils2.normalizePath(path));
  }

  public final boolean isRoot()
  {
    return true;
  }

  public final boolean isRoot2() {
    return super.path.equals("/");
  }

  public final RepoPath getTopComponent() {
    if (isRoot2()) {
      return null;
    }
    // For "/trunk/src" the next slash after index 0 is at 6, giving "/trunk"; when there is no
    // further slash, the whole path is kept.
    int end = super.path.indexOf('/', 1);

    if (end <= 0) {
      end = super.path.length();
    }
    return new RepoPath(super.path.substring(0, end));
  }

  public final RepoPath relativize(RepoPath other) {
    if (other.isRoot2()) {
      return this;
    }

    String path = PathUtils2.withTrailingSlash(super.path);
    String otherPath = PathUtils2.withTrailingSlash(((RepositoryPath)other).path);

    if (!path.startsWith(otherPath)) {
      return null;
    }

    if (path.length() == otherPath.length()) {
      return ROOT;
    }
    // Keeping one character of the prefix keeps the leading slash: "/trunk/src/" minus "/trunk/"
    // gives "/src/". A path not under other gives null, and an equal one gives ROOT.
    return new RepoPath(path.substring(otherPath.length() - 1));
  }
}
