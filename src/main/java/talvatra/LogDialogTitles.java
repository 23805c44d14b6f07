package talvatra;

/**
 * Titles of the log window.
 */
public final class LogDialogTitles {
  /**
   * The path is put in brackets, e.g. "[trunk/a.txt] - Log".
   */
  public static String getLogTitle(String path) {
    return "[" + path + "] - Log";
  }
}
