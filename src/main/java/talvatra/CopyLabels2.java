/*
 * Fixed English strings for a copy-to-repository action; the title is the working-copy label with
 * an ellipsis appended through UiStrings.
 */
package talvatra;

public final class CopyLabels2 {
  public static String getDescription() {
    return "Copy from workspace to repository.";
  }

  public static String getTitle() {
    return UiStrings.appendEllipsis(CopyLabels2.getWorkingCopyLabel());
  }

  public static String getRepositoryLabel() {
    return "To Repository";
  }
  public static String getLocalLabel() {
    return "Copy Local";
  }

  public static String getDirectoryLabel() {
    return "Into Directory";
  }

  public static String getWorkingCopyLabel() {
    return "Copy WC-URL";
  }
}
