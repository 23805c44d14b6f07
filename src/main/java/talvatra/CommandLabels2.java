package talvatra;

/**
 * Fixed English texts of the compare and show-log commands of the output view.
 */
public final class CommandLabels2 {
  public static String getCompareLabel() { return "Compare"; }
  public static String getCompareName() { return "Compare the selected item with its base revision"; }
  public static String getShowLogLabel() { return UiStrings.appendEllipsis("Show Log"); }
  public static String getShowLogName() { return "Show the log of the selected item"; }
}
