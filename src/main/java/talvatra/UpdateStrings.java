package talvatra;

/**
 * Texts of the dialog that updates directories not yet checked out.
 */
public final class UpdateStrings {
  public static String getMoreKey() {
    return "Update More";
  }

  public static String getPathLabel() {
    return "Path";
  }

  public static String getRecurseLabel() {
    return "Update files and subdirectories recursively";
  }
}
