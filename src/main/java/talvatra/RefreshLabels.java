/*
 * Static English texts for the Refresh command and its settings: refreshing on frame activation,
 * recursive scanning and how the table scrolls after a refresh.
 */
package talvatra;

public final class RefreshLabels {
  public static String refreshLabel() {
    return "Refresh";
  }

  public static String refreshDescription() {
    return "Refresh the file system information.";
  }

  /**
   * A separate label for the local-only variant of the command.
   */
  public static String localRefreshLabel() {
    return "Refresh (Local)";
  }

  public static String refreshTitle() {
    return "Refresh";
  }

  /**
   * Label and description pair for the setting that refreshes automatically when the window
   * regains focus.
   */
  public static String frameActivationLabel() {
    return "Refresh on frame activation";
  }

  public static String frameActivationDescription() {
    return "Select whether TalvaTra should refresh automatically when it gets the focus back.";
  }

  public static String refreshAction() {
    return "Refresh";
  }

  /**
   * The next two texts name the choice between a recursive scan and refreshing only directories
   * already scanned.
   */
  public static String recursiveScanLabel() {
    return "Scan and refresh recursively";
  }

  public static String scannedOnlyLabel() {
    return "Refresh only scanned directories";
  }

  public static String scrollingLabel() {
    return "Scrolling";
  }

  public static String scrollToTopLabel() {
    return "Scroll to top of table";
  }

  public static String keepVisibleLabel() {
    return "Try to keep same files visible";
  }

  public static String manualRefreshDescription() {
    return "Configure the behaviour of the manuel Refresh.";
  }
}
