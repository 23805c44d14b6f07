/*
 * Supplies the menu name and description for copying the selected file's name to the clipboard.
 */
package talvatra;

public final class CopyFileNameTexts {

  public static String getMenuName() {
    return "Copy File Name";
  }

  public static String getMenuDescription() {
    return "Copy the file name of the selected file to the clipboard.";
  }
}
