package talvatra;

/**
 * Texts of the repository browser's View command.
 */
public final class ViewLabels {
  public static String viewLabel() {
    return "View";
  }

  public static String viewFileLabel() {
    return "View the selected file at the browsed revision.";
  }
}
