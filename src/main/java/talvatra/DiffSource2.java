package talvatra;

/**
 * What the repository-changes panel shows the changes of: from, the location it logs (the layout
 * root for a project on a trunk, branch or tag, else the working copy's URL), the working copy's
 * URL and the layout that places paths in trunk, branches and tags (null without one).
 */
public final class DiffSource2 {
  public final RepositoryLocation2 from;
  public final RepositoryLocation2 workingCopyUrl;
  public final RepositoryLayout layout;
  /**
   * The repository root, which the logged paths are relative to; only read with a layout.
   */
  public final RepositoryLocation2 repositoryRoot;

  public DiffSource2(RepositoryLocation2 from, RepositoryLocation2 workingCopyUrl, RepositoryLayout layout,
      RepositoryLocation2 repositoryRoot) {
    Assertions2.notNull(from);
    this.from = from;
    this.workingCopyUrl = workingCopyUrl;
    this.layout = layout;
    this.repositoryRoot = repositoryRoot;
  }

  /**
   * The path of the working copy below the repository root, the root that the logged paths are
   * relative to; null without a working copy or a layout (the log is then that of the working copy
   * alone).
   */
  public final RepoPath getResolvedRevision() {
    return workingCopyUrl != null && layout != null ? workingCopyUrl.path.relativize(repositoryRoot.path) : null;
  }

  /**
   * Where a logged path lies in the layout; null without a layout or outside of it.
   */
  public final BranchLocation lookupInProvider(RepoPath path) {
    return layout != null ? layout.parseLayout(RepoPath.resolveAgainst(repositoryRoot.path, path)) : null;
  }

  /**
   * Whether the project lies in a layout's trunk, branches or tags, so other branches' changes can
   * be shown or hidden.
   */
  public final boolean isActive() {
    return layout != null;
  }

  public final boolean isSameAs(DiffSource2 other) {
    return other != null && from.equals(other.from) && Comparisons.equalsNullSafe(workingCopyUrl, other.workingCopyUrl)
        && (layout == null ? other.layout == null : other.layout != null && layout.repositoryUrl.equals(other.layout.repositoryUrl)
            && Comparisons.equalsNullSafe(layout.trunkUrl, other.layout.trunkUrl)
            && Comparisons.equalsNullSafe(layout.branchesUrl, other.layout.branchesUrl)
            && Comparisons.equalsNullSafe(layout.tagsUrl, other.layout.tagsUrl));
  }
}
