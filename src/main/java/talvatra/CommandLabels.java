package talvatra;

/**
 * Fixed English texts of the running-command controls.
 */
public final class CommandLabels {
  public static String getStopLabel() { return "Stop"; }
  public static String getStopTooltip() { return "Stop the running command"; }

  /**
   * The warning shown when a window with a running command is closed; closing the last window
   * exits the application.
   */
  public static String getCloseWarning(boolean onlyWindow) {
    return onlyWindow
        ? "A command is still running. Do you want to stop it and exit?"
        : "A command is still running. Do you want to stop it and close the window?";
  }
}
