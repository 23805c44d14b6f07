package talvatra;

/**
 * User-visible texts for the file table's filter and column actions.
 */
public final class FileTableTexts {

  // Settings -------------------------------------------------------

  /**
   * @return The menu text for the show subdirectories action.
   */
  public static String getSubdirectoriesLabel() {
    return "Files From Subdirectories";
  }

  /**
   * @return The tooltip for the show subdirectories action.
   */
  public static String getSubdirectoriesTooltip() {
    // Wording must match the subdirectories toggle: when it is off, only files from the current
    // directory are listed.
    return "When selected, files from subdirectories will be shown, otherwise only those from the current directory.";
  }

  /**
   * @return The menu text for the show ignored files action.
   */
  public static String getIgnoredLabel() {
    return "Ignored Files";
  }

  /**
   * @return The tooltip for the show ignored files action.
   */
  public static String getIgnoredTooltip() {
    return "When selected, ignored files will be shown.";
  }

  /**
   * @return The menu text for the show unversioned files action.
   */
  public static String getUnversionedLabel() {
    return "Unversioned Files";
  }

  /**
   * @return The tooltip for the show unversioned files action.
   */
  public static String getUnversionedTooltip() {
    return "When selected, unversioned files will be shown.";
  }

  /**
   * @return The menu text for the show unchanged files action.
   */
  public static String getUnchangedLabel() {
    return "Unchanged Files";
  }

  /**
   * @return The tooltip for the show unchanged files action.
   */
  public static String getUnchangedTooltip() {
    return "When selected, unchanged files will be shown.";
  }

  /**
   * @return The menu text for the show remote changed files action.
   */
  public static String getRemoteChangedLabel() {
    return "Remote Changed Files";
  }

  /**
   * @return The tooltip for the show remote changed files action.
   */
  public static String getRemoteChangedTooltip() {
    // Remote changed files appear only once the remote state has been loaded, and the tooltip says
    // so.
    return "When selected, remote changed files will be shown if the remote state has been loaded.";
  }

  /**
   * @return The menu text for the configure columns action.
   */
  public static String getTableColumnsLabel() {
    // Unlike the other labels here, this one gets an ellipsis appended.
    return UiStrings.appendEllipsis("Table Columns");
  }

  /**
   * @return The tooltip for the configure columns action.
   */
  public static String getTableColumnsTooltip() {
    return "Select the visible columns for the file table and their order.";
  }

  /**
   * @return The note about the columns that slow down scanning.
   */
  public static String getAdditionalOperationsNote() {
    //noinspection StringBufferReplaceableByString
    final StringBuffer result = new StringBuffer();
    // Column names come from ColumnNames, so this note stays in step with the real column headers.
    // The embedded newline splits the note into two lines, and the five named columns are the ones
    // that slow down scanning.
    result.append("Please note that columns '").append(ColumnNames.type()).append("', '").append(ColumnNames.eol()).append("', '").append(ColumnNames.keywords()).append("', '");
    result.append(ColumnNames.needsLock()).append("' and '").append(ColumnNames.executable()).append("' require additional SVN operations\nand therefore slow down scanning.");
    return result.toString();
  }
}
