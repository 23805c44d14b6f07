/*
 * Maps repository locations onto a trunk, branches and tags layout under one root. The checks tell
 * whether a location is the trunk or a direct child of branches or tags, whether it lies under
 * trunk, and which branch or tag it names. parseLayout splits a path into its kind, its trunk,
 * branch or tag root, and the path below that root. resolveTagOrBranch moves a location's path
 * below its root onto the trunk or onto a named branch or tag. A null result from
 * RepoPath.relativize is treated throughout as "not under that path".
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

public final class RepositoryLayout {
  public final RepositoryLocation2 repositoryUrl;
  public final RepositoryLocation2 trunkUrl;
  public final RepositoryLocation2 branchesUrl;
  public final RepositoryLocation2 tagsUrl;

  public static RepositoryLayout create(RepositoryLayout2 params) {
    Assertions2.isTrue(params.isComplete());
    return new RepositoryLayout(params.root, params.getTrunkUrl(), params.getBranchesUrl(), params.getTagsUrl());
  }

  private RepositoryLayout(RepositoryLocation2 repositoryUrl, RepositoryLocation2 trunkUrl, RepositoryLocation2 branchesUrl, RepositoryLocation2 tagsUrl) {
    this.repositoryUrl = repositoryUrl;
    this.trunkUrl = trunkUrl;
    this.branchesUrl = branchesUrl;
    this.tagsUrl = tagsUrl;
  }

  public boolean isRelevant(RepositoryLocation2 location) {
    if (trunkUrl.equals(location)) {
      return true;
    }

    // Only the direct parent is compared, so branches/b1 counts but branches/b1/src does not.
    RepositoryLocation2 parent = location.getParent();
    if (parent == null) {
      return false;
    }
    return branchesUrl.equals(parent) || tagsUrl.equals(parent);
  }

  public boolean isTrunk(RepositoryLocation2 location) {
    return trunkUrl.isAncestorOf(location);
  }

  /**
   * E.g. a location at branches/b1/src gives "b1"; the result is null for branches itself or for
   * anything outside it.
   */
  public String getBranchName(RepositoryLocation2 location) {
    return relativePath(location, branchesUrl);
  }

  public String getTagName(RepositoryLocation2 location) {
    return relativePath(location, tagsUrl);
  }

  public boolean isLayoutPath(RepositoryLocation2 location) {
    return isTrunk(location) || getBranchName(location) != null || getTagName(location) != null;
  }

  public RepositoryLocation2 resolveTagOrBranch(LabeledFlag pair, RepositoryLocation2 current) throws SVNException {
    // The path below the trunk, branch or tag root, e.g. src/Foo for branches/b1/src/Foo; null
    // when the location is under none of them.
    RepoPath baseUrl = findBaseUrl(current.path);
    if (baseUrl == null) {
      throw new RepositoryOperationException("Location " + DefaultLabelSource.INSTANCE.format(current) + " does not fit into repository layout.");
    }

    // No tag or branch given means the same path on trunk: branches/b1/src becomes trunk/src.
    if (pair == null) {
      return trunkUrl.withPath(baseUrl);
    }

    String tagOrBranch = pair.label;
    if (!RepositoryPath.isValidPath(tagOrBranch)) {
      throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Tag/Branch " + tagOrBranch + " is not valid."));
    }
    // A true selected flag targets branches and false targets tags; in both cases the label path
    // is joined to the base path.
    if (pair.selected) {
      return branchesUrl.withPath(RepoPath.resolveAgainst(RepoPath.fromPath(tagOrBranch), baseUrl));
    } else {
      return tagsUrl.withPath(RepoPath.resolveAgainst(RepoPath.fromPath(tagOrBranch), baseUrl));
    }
  }

  public String describeLocation(RepositoryLocation2 location) {
    BranchLocation locationInfo = parseLocation(location);
    // Locations outside the layout fall back to the default label.
    if (locationInfo == null) {
      return DefaultLabelSource.INSTANCE.format(location);
    } else {
      RepoPath baseUrl = findBaseUrl(location.path);
      Assertions2.notNull(baseUrl);
      String description = BranchLocation.describe(locationInfo);
      return PathUtils.toPathString(locationInfo.rootUrl) + " (" + description + ")";
    }
  }

  public BranchLocation parseLocation(RepositoryLocation2 location) {
    return parseLayout(location.path);
  }

  public BranchLocation parseLayout(RepoPath serverUrl) {
    // Anything outside the repository root yields null; trunk is tried before branches and tags.
    if (serverUrl.relativize(repositoryUrl.path) == null) {
      return null;
    }

    RepoPath relativeTrunk = serverUrl.relativize(trunkUrl.path);
    if (relativeTrunk != null) {
      RepoPath root = RepoPath.fromPath(((RepositoryPath) trunkUrl.path.relativize(repositoryUrl.path)).path);
      return new BranchLocation(BranchKind.TRUNK, root, relativeTrunk, null);
    }

    RepoPath relativeBranch = serverUrl.relativize(branchesUrl.path);
    // branches itself has no branch name, so a root relative path falls through to the tag check.
    if (relativeBranch != null && !relativeBranch.isRoot2()) {
      String branchName = relativeBranch.getTopComponent().getName();
      // The root is the branches path relative to the repository root plus the branch name; the
      // remaining components form the relative path.
      RepoPath root = RepoPath.resolvePath(branchesUrl.path.relativize(repositoryUrl.path), relativeBranch.getTopComponent().getName());
      RepoPath relativePath = relativeBranch.relativize(relativeBranch.getTopComponent());
      return new BranchLocation(BranchKind.BRANCH, root, relativePath, branchName);
    }

    RepoPath relativeTag = serverUrl.relativize(tagsUrl.path);
    if (relativeTag != null && !relativeTag.isRoot2()) {
      String tagName = relativeTag.getTopComponent().getName();
      RepoPath root = RepoPath.resolvePath(tagsUrl.path.relativize(repositoryUrl.path), relativeTag.getTopComponent().getName());
      RepoPath relativePath = relativeTag.relativize(relativeTag.getTopComponent());
      return new BranchLocation(BranchKind.TAG, root, relativePath, tagName);
    }

    return null;
  }

  private RepoPath findBaseUrl(RepoPath serverUrl) {
    RepoPath relativeBranch = serverUrl.relativize(branchesUrl.path);
    // Branches are checked before tags, and trunk comes last, with its relative path returned
    // directly.
    if (relativeBranch != null && relativeBranch.getTopComponent() != null) {
      return relativeBranch.relativize(relativeBranch.getTopComponent());
    }
    RepoPath relativeTag = serverUrl.relativize(tagsUrl.path);
    if (relativeTag != null && relativeTag.getTopComponent() != null) {
      return relativeTag.relativize(relativeTag.getTopComponent());
    }

    return serverUrl.relativize(trunkUrl.path);
  }

  private static String relativePath(RepositoryLocation2 location, RepositoryLocation2 parent) {
    if (!parent.isAncestorOf(location)) {
      return null;
    }

    RepoPath relativePath = location.path.relativize(parent.path);
    // A location equal to parent has no top component and gives null.
    if (relativePath.getTopComponent() != null) {
      return relativePath.getTopComponent().getName();
    } else {
      return null;
    }
  }
}
