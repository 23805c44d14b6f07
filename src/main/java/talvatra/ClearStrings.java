/*
 * Fixed English title and description for a clear-all command.
 */
package talvatra;

public final class ClearStrings {
  public static String getClearAllTitle() {
    return "Clear All";
  }

  public static String getClearAllDescription() {
    return "Clear the entire pane.";
  }
}
