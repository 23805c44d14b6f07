package talvatra;

/**
 * A location parsed against a repository layout: its kind, the root of its trunk, branch or tag
 * (relative to the repository root), the path below that root, and the branch or tag name (null
 * for trunk).
 */
public final class BranchLocation {
  public final BranchKind kind;
  public final RepoPath rootUrl;
  /**
   * The same root as rootUrl.
   */
  public final RepoPath url;
  public final RepoPath relativePath;
  public final String name;

  public BranchLocation(BranchKind kind, RepoPath root, RepoPath relativePath, String name) {
    this.kind = kind;
    this.rootUrl = root;
    this.url = root;
    this.relativePath = relativePath;
    this.name = name;
  }

  /**
   * "trunk", "branch NAME" or "tag NAME".
   */
  public static String describe(BranchLocation location) {
    return location.kind == BranchKind.TRUNK ? location.kind.toString() : location.kind + " " + location.name;
  }
}
