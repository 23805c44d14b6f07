/*
 * Each method returns a fixed English string; getRefreshTitle also names BrowserReloadAction,
 * which shows it beside the refresh icon.
 */
package talvatra;

/**
 * Texts of the branch and tag browser.
 */
public final class BrowserLabels {
  public static String getTagBrowserTitle() {
    return "Select Branch or Tag";
  }

  public static String getSelectTitle() {
    return "Select";
  }

  public static String getRefreshTitle() {
    return "Refresh";
  }

  public static String getRevisionTitle() {
    return "Revision";
  }
}
