/*
 * Fixed English labels for the project-independent preferences dialog: title, description and
 * section labels. localizedTitle passes the title through UiStrings.appendEllipsis.
 */
package talvatra;

public final class PreferenceStrings {
  public static String localizedTitle() {
    return UiStrings.appendEllipsis(PreferenceStrings.title());
  }

  public static String description() {
    return "Configure your project independent settings.";
  }

  public static String title() {
    return "Preferences";
  }

  public static String obsoleteProjectsLabel() {
    return "Remove obsolete projects";
  }

  public static String startupLabel() {
    return "On Startup";
  }

  public static String actionsLabel() {
    return "Actions";
  }

  public static String commitLabel() {
    return "Commit";
  }
}
