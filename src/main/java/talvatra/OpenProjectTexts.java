package talvatra;

/**
 * Texts of the Open Project dialog.
 */
public final class OpenProjectTexts {
  public static String title() {
    return "Open Project";
  }

  public static String actionName() {
    return "Open";
  }
}
