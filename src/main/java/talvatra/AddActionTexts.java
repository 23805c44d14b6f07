package talvatra;

/**
 * Texts of the Add action and its options dialog.
 */
public final class AddActionTexts {
  public static String getTitle() {
    return UiStrings.appendEllipsis("Add");
  }

  public static String getTooltip() {
    return "Put unversioned files and directories under version control.";
  }

  public static String getLabel() {
    return "Add";
  }

  public static String getRecurseLabel() {
    return "Add files and subdirectories recursively";
  }
}
