package talvatra;

/**
 * Possible filters of remote paths when selecting branches or tags.
 */
public final class BranchFilter extends TextValue {
  public final static BranchFilter BRANCHES_ONLY = new BranchFilter("Branches only");
  public final static BranchFilter TAGS_ONLY = new BranchFilter("Tags only");
  public final static BranchFilter BRANCHES_AND_TAGS = new BranchFilter("Branches and Tags");

  /**
   * The constructor is private, so the three constants are the only instances and can be compared
   * by identity.
   */
  private BranchFilter(final String name) {
    super(name);
  }
}
