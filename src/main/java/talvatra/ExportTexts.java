/*
 * Supplies the fixed user-facing strings of the export backup dialog: titles, labels, validation
 * messages, overwrite prompts and progress texts. Some are built through MessageFormatter,
 * ColonLabel or UiStrings instead of being returned as literals.
 */
package talvatra;

import java.io.File;

public final class ExportTexts {

  public static String exportBackupTitle() {
    return "Export Backup";
  }

  /**
   * emptyLabel and emptyLabelAlt return the same five-space string.
   */
  public static String emptyLabel() {
    return "     ";
  }

  public static String emptyLabelAlt() {
    return "     ";
  }

  public static String exportButtonText() {
    return "Export";
  }

  public static String rootDirectoryLabel() {
    return "Root Directory";
  }

  public static String allFilesLabel() {
    return "All files and directories";
  }

  /**
   * The count is boxed into an Integer before being handed to MessageFormatter for the {0}
   * placeholder.
   */
  public static String filesAndDirectoriesMessage(int fileCount) {
    return MessageFormatter.format("{0} files and necessary directories", new Integer(fileCount));
  }

  public static String invalidFileNameMessage() {
    return "Enter or choose a valid file name.";
  }

  public static String invalidDirectoryMessage() {
    return "Enter or choose a valid directory.";
  }

  /**
   * There are two overwrite prompts. This one inserts the path through the {0} placeholder, while
   * fileExistsOverwriteMessage concatenates it directly with slightly different wording.
   */
  public static String overwriteFileMessage(File file) {
    return MessageFormatter.format("File\n{0}\nalready exists.\n\nDo you want to overwrite it?", file.getAbsolutePath());
  }

  /**
   * Delegates, so the default title always equals the export backup title.
   */
  public static String defaultExportTitle() {
    return exportBackupTitle();
  }

  public static String intoZipFileLabel() {
    return ColonLabel.withColon("Into zip-file");
  }

  public static String intoDirectoryLabel() {
    return ColonLabel.withColon("Into directory");
  }

  public static String fileExistsOverwriteMessage(File file) {
    return "The file\n" + file.getAbsolutePath() + "\nalready exists.\n\n" + "Do you want to overwrite it?";
  }

  public static String overwriteLabel() {
    return "Overwrite";
  }

  public static String wipeDirectoryLabel() {
    return "Wipe directory before copying";
  }

  /**
   * The message names the directory by its absolute path.
   */
  public static String wipeFailedMessage(File file) {
    return "Directory " + file.getAbsolutePath() + " could not be wiped.";
  }

  /**
   * Both progress texts get a spaced ellipsis appended by UiStrings.
   */
  public static String searchingFilesMessage() {
    return UiStrings.appendSpacedEllipsis("Searching files to export");
  }

  public static String exportingMessage() {
    return UiStrings.appendSpacedEllipsis("Exporting");
  }

  public static String includeIgnoredFilesLabel() {
    return "Include ignored files";
  }

  public static String includeIgnoredDirectoriesLabel() {
    return "Include ignored directories";
  }
}
