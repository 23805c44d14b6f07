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

  public DiffSource2(RepositoryLocation2 from, RepositoryLocation2 workingCopyUrl, RepositoryLayout layout) {
    Assertions2.notNull(from);
    this.from = from;
    this.workingCopyUrl = workingCopyUrl;
    this.layout = layout;
  }

  /**
   * The path of the working copy in the repository, or null without one.
   */
  public final RepoPath getResolvedRevision() {
    return workingCopyUrl != null ? workingCopyUrl.path : null;
  }

  /**
   * Where a repository path lies in the layout; null without a layout or outside of it.
   */
  public final BranchLocation lookupInProvider(RepoPath path) {
    return layout != null ? layout.parseLayout(path) : null;
  }

  public final boolean isSameAs(DiffSource2 other) {
    return other != null && from.equals(other.from) && Comparisons.equalsNullSafe(workingCopyUrl, other.workingCopyUrl)
        && (layout == null ? other.layout == null : other.layout != null && layout.repositoryUrl.equals(other.layout.repositoryUrl)
            && Comparisons.equalsNullSafe(layout.trunkUrl, other.layout.trunkUrl)
            && Comparisons.equalsNullSafe(layout.branchesUrl, other.layout.branchesUrl)
            && Comparisons.equalsNullSafe(layout.tagsUrl, other.layout.tagsUrl));
  }
}
