/*
 * Fixed English labels for the recursive view; only the View label gets an ellipsis from
 * UiStrings.
 */
package talvatra;

public final class RecursiveViewStrings {
  public static String getNameLabel() {
    return "Name";
  }

  public static String getRecursiveViewLabel() {
    return "Recursive View";
  }

  public static String getViewLabel() {
    return UiStrings.appendEllipsis("View");
  }
}
