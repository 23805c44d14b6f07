/*
 * Fixed display names and descriptions for the refresh and clear remote state actions; each getter
 * returns a constant string.
 */
package talvatra;

public final class RemoteStateTexts {
  public static String getRefreshName() {
    return "Refresh Remote State";
  }

  public static String getRefreshDescription() {
    return "Refresh remote state for the selected directories/files";
  }

  public static String getClearName() {
    return "Clear Remote State";
  }

  public static String getClearDescription() {
    return "Clears remote state information";
  }
}
