/*
 * Fixed English menu texts, descriptions and field labels for switching a working copy, either to
 * trunk, a tag or a branch, or to another repository URL.
 */
package talvatra;

public final class SwitchLabels {

  /**
   * Menu texts append an ellipsis via UiStrings; this one uses the literal rather than calling
   * getSwitchText.
   */
  public static String getSwitchMenuText() {
    return UiStrings.appendEllipsis("Switch");
  }

  public static String getSwitchDescription() {
    return "Switch local working copy to the trunk, a tag or a branch.";
  }

  public static String getSwitchToUrlMenuText() {
    return UiStrings.appendEllipsis(getSwitchToUrlText());
  }

  public static String getSwitchToUrlDescription() {
    return "Switch local working copy to other repository location.";
  }

  public static String getSwitchText() {
    return "Switch";
  }

  public static String getSwitchToUrlText() {
    return "Switch to URL";
  }

  public static String getRecurseText() {
    return "Recurse into subdirectories";
  }

  public static String getRepositoryProfileText() {
    return "Repository Profile";
  }

  public static String getRepositoryPathText() {
    return "Repository Path";
  }

  public static String getSwitchToLabelText() {
    return "Switch To";
  }

  public static String getLocationText() {
    return "Location";
  }
}
