package talvatra;

/**
 * Texts of the Manage Projects action.
 */
public final class OpenProjectStrings {
  public static String getActionName() {
    return UiStrings.appendEllipsis("Manage Projects");
  }

  public static String getActionDescription() {
    return "Edits, orders and removes the known projects.";
  }
}
