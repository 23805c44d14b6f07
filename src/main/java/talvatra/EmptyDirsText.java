/*
 * Supplies the fixed name, an ellipsis-appended menu label and the description for the command
 * that marks empty directories as removed.
 */
package talvatra;

public final class EmptyDirsText {
  public static String getLocalizedName() {
    return UiStrings.appendEllipsis(getName());
  }

  public static String getDescription() {
    return "Marks all empty directories as removed";
  }

  public static String getName() {
    return "Remove Empty Directories";
  }
}
