/*
 * Fixed English texts for the project settings dialogs, each given by a static getter; only the
 * default settings label is built, by passing its text through UiStrings.appendEllipsis.
 */
package talvatra;

/**
 * Texts of the project settings and the default settings.
 */
public final class SettingsLabels {
  /**
   * Both labels are held in constants so that their getters return one shared instance on every
   * call, which comparison by identity needs.
   */
  private static final String WHOLE_PROJECT = "Whole project";
  private static final String ROOT_DIRECTORY_ONLY = "Root directory only";

  public static String getProjectSettingsTitle() {
    return "Project Settings";
  }

  public static String getDefaultProjectSettingsTitle() {
    return "Default Project Settings";
  }

  public static String getDefaultSettingsLabel() {
    return UiStrings.appendEllipsis("Default Settings");
  }

  public static String getShowDefaultSettingsHint() {
    return "Changes the settings that new projects start with.";
  }

  public static String getRootPathLabel() {
    return "Root Path";
  }

  public static String getDefaultEolStyleLabel() {
    return "Default EOL Style";
  }

  public static String getDefaultNeedsLockLabel() {
    return "Default Needs-Lock";
  }

  public static String getNeedsLockForLabel() {
    return "Set svn:needs-lock for added";
  }

  public static String getRefreshScanLabel() {
    return "Refresh";
  }

  public static String getInitiallyScanLabel() {
    return "Initially scan";
  }

  /**
   * The same instance on every call: the scan page compares the selected value with it.
   */
  public static String getWholeProjectLabel() {
    return WHOLE_PROJECT;
  }

  /**
   * Like the whole-project label, this returns the same constant instance on every call.
   */
  public static String getRootDirectoryOnlyLabel() {
    return ROOT_DIRECTORY_ONLY;
  }
}
