/*
 * Supplies one fixed UI label, the text Window.
 */
package talvatra;

public final class WindowStrings {
  public static String getWindowLabel() {
    return "Window";
  }
}
