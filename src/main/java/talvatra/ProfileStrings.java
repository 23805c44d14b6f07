package talvatra;

/**
 * Texts of the project table's edit action.
 */
public final class ProfileStrings {
  public static String getProfileLabel() {
    return UiStrings.appendEllipsis("Edit");
  }
}
