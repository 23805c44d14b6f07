/*
 * Static getters with no state that return fixed English strings, so every call gives the same
 * literal.
 */
package talvatra;

/**
 * Texts of the rename, move and copy dialogs.
 */
public final class OperationTexts {
  /**
   * Copy titles come in three forms: one directory, one file, or several files
   * (getCopyItemsTitle).
   */
  public static String getCopyDirectoryTitle() {
    return "Copy Directory";
  }

  public static String getCopyAction() {
    return "Copy";
  }

  public static String getCopyFileTitle() {
    return "Copy File";
  }

  public static String getCopyItemsTitle() {
    return "Copy Files";
  }

  public static String getMoveDirectoryTitle() {
    return "Move Directory";
  }

  public static String getMoveItemsTitle() {
    return "Move Files";
  }

  public static String getMoveFileTitle() {
    return "Move File";
  }

  /**
   * A short verb, unlike the titles, which name the kind of item.
   */
  public static String getMoveAction() {
    return "Move";
  }

  public static String getRenameFileTitle() {
    return "Rename File";
  }

  public static String getRenameDirectoryTitle() {
    return "Rename Directory";
  }

  /**
   * Field labels end in a colon; titles and verbs do not.
   */
  public static String getFileNameLabel() {
    return "File name:";
  }

  public static String getDirectoryNameLabel() {
    return "Directory name:";
  }

  public static String getTargetDirectoryLabel() {
    return "Target directory:";
  }

  /**
   * The only sentence-style text here; it names local modifications in the source as the case that
   * forcing overrides.
   */
  public static String getForceRemovalLabel() {
    return "Force, even if the source has local modifications";
  }
}
