package talvatra;

/**
 * Where a location lies in the repository layout: trunk, a branch or a tag. Instances are
 * compared by identity.
 */
public final class BranchKind {
  public static final BranchKind TRUNK = new BranchKind("trunk");
  public static final BranchKind BRANCH = new BranchKind("branch");
  public static final BranchKind TAG = new BranchKind("tag");

  private final String name;

  private BranchKind(String name) {
    this.name = name;
  }

  public final String toString() {
    return name;
  }
}
