/*
 * getAddBranchName is built from getAddBranchTitle through UiStrings.appendEllipsis, so changing
 * the title changes the name as well.
 */
package talvatra;

/**
 * Texts of the Add Branch command.
 */
public final class BranchStrings {
  public static String getAddBranchName() {
    return UiStrings.appendEllipsis(getAddBranchTitle());
  }

  public static String getAddBranchDescription() {
    return "Create a branch in the repository from the working copy.";
  }

  public static String getAddBranchTitle() {
    return "Add Branch";
  }
}
