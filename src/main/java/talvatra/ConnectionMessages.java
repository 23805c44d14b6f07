/*
 * Fixed English texts for the save action of the compare window and for the dialog that reports a
 * failed save.
 */
package talvatra;

import java.io.IOException;

/**
 * Texts of the compare window's save action.
 */
public final class ConnectionMessages {
  public static String getActionName() {
    return "Save";
  }

  public static String getDescription() {
    return "Save the changed files";
  }

  public static String getErrorTitle() {
    return "Save";
  }

  /**
   * For example, a message "Access denied" gives "The file could not be saved: Access denied"; a
   * null message appears as "null".
   */
  public static String describe(IOException e) {
    return "The file could not be saved: " + e.getMessage();
  }
}
