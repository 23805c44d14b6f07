/*
 * Supplies the texts of the mark-resolved action; the label, menu label and button text all derive
 * from getResolveActionName, so changing that one string updates all three, and the label adds an
 * ellipsis through UiStrings.
 */
package talvatra;

public final class ResolveTexts {
  public static String getResolveLabel() {
    return UiStrings.appendEllipsis(getResolveActionName());
  }



  public static String getResolveTooltip() {
    return "Mark selected conflict files as resolved.";
  }



  public static String getResolveActionName() {
    return "Mark Resolved";
  }



  public static String getResolveConfirmation() {
    return "Do you want to mark the file as resolved?";
  }



  public static String getResolveMenuLabel() {
    return getResolveActionName();
  }



  public static String getRecursiveResolveTooltip() {
    return "Resolve files and subdirectories recursively";
  }



  public static String getResolveButtonText() {
    return getResolveActionName();
  }
}
