package talvatra;

/**
 * Texts of the project table's action that gives projects the default settings.
 */
public final class SettingsActionTexts {
  public static String getActionName() {
    return "Apply Default Settings";
  }

  public static String getConfirmMessage(int count) {
    return "Do you want to replace the settings of " + count + (count == 1 ? " project" : " projects")
        + " by the default settings?";
  }

  public static String getConfirmLabel() {
    return "Apply";
  }
}
