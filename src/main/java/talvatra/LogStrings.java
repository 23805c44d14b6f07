/*
 * Each static method returns one fixed English text, and none reads a resource bundle or the
 * locale, so changing a text means editing its return value.
 */
package talvatra;

/**
 * Texts of the log action and its options dialog.
 */
public final class LogStrings {
  /**
   * The title is the name with UiStrings.appendEllipsis applied, so renaming the action through
   * name() also changes the title.
   */
  public static String title() {
    return UiStrings.appendEllipsis(name());
  }

  public static String name() {
    return "Log";
  }

  public static String description() {
    return "Show the log of the selected file or directory.";
  }

  public static String configuration() {
    return "Configuration";
  }

  public static String advanced() {
    return "Advanced";
  }

  public static String stopOnCopiedLocations() {
    return "Stop on copied locations";
  }

  public static String displayAllFiles() {
    return "Display all files of a revision";
  }

  public static String logTrunkTagsBranches() {
    return "Log trunk, tags and branches";
  }

  public static String logCache() {
    return "Log cache";
  }

  public static String dontShowMoreThan() {
    return "Don't show more than";
  }

  public static String revisionsLabel() {
    return "revisions";
  }

  /**
   * The limits 1 and 10000 are written into the message itself; nothing in this class reads them
   * from elsewhere.
   */
  public static String revisionLimitError() {
    return "Please enter a number of revisions from 1 to 10000.";
  }

  public static String skipUnchangedRevisions() {
    return "Skip revisions that did not change the selected item";
  }

  public static String logHead() {
    return "Log from HEAD instead of the working copy revision";
  }
}
