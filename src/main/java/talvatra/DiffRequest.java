package talvatra;

/**
 * Two repository locations, each at a revision (null for HEAD), and the options of a diff
 * between them.
 */
public final class DiffRequest {
  public final RepositoryLocation2 left;
  public final Long leftRevision;
  public final RepositoryLocation2 right;
  public final Long rightRevision;
  public final boolean recursive;
  public final boolean ignoreAncestry;

  public DiffRequest(RepositoryLocation2 left, Long leftRevision, RepositoryLocation2 right, Long rightRevision, boolean recursive, boolean ignoreAncestry) {
    Assertions2.notNull(left);
    Assertions2.notNull(right);
    this.left = left;
    this.leftRevision = leftRevision;
    this.right = right;
    this.rightRevision = rightRevision;
    this.recursive = recursive;
    this.ignoreAncestry = ignoreAncestry;
  }
}
