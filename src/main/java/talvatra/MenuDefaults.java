package talvatra;

/**
 * Texts of the command that closes a window.
 */
public final class MenuDefaults {

  public static String label() {
    return "Close Window";
  }

  public static String tooltip() {
    return "Closes this window";
  }

  public static String getDefaultLabel() {
    return "Close";
  }
}
