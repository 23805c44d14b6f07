package talvatra;

/**
 * Texts of the action that selects the common directory of the selection.
 */
public final class SelectionDialogTexts {
  public static String getSelectDirectoryTitle() {
    return "Select Common Directory";
  }

  public static String getSelectDirectoryDescription() {
    return "Selects the directory that contains all selected files.";
  }
}
