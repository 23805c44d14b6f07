/*
 * Supplies the fixed English strings for changing the executable property of selected files, and
 * builds the menu title from the dialog title with an ellipsis that UiStrings appends.
 */
package talvatra;

public final class ChangeExecutableTexts {
  public static String getTitle() {
    return UiStrings.appendEllipsis(getDialogTitle());
  }

  public static String getDescription() {
    return "Change the Executable-property of the selected files.";
  }

  public static String getDialogTitle() {
    return "Change Executable Property";
  }

  public static String getExecutableLabel() {
    return "Executable";
  }

  public static String getNonExecutableLabel() {
    return "Non-Executable";
  }
}
