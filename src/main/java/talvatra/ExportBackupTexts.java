/*
 * Static title and description texts for the backup export action.
 */
package talvatra;

public final class ExportBackupTexts {

  public static String getExportTitle() {
    return UiStrings.appendEllipsis("Export Backup");
  }

  public static String getExportDescription() {
    return "Backup the selected files and directories into a zip-file or to another directory.";
  }
}
