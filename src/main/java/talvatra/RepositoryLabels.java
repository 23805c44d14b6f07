package talvatra;

/**
 * Texts of the repository browser window and of its profile chooser.
 */
public final class RepositoryLabels {
  public static String getBrowseLabel() {
    return UiStrings.appendEllipsis("Browse Repository");
  }

  public static String getBrowseDescription() {
    return "Browse a repository of a profile.";
  }

  public static String getBrowseTitle() {
    return "Browse Repository";
  }

  public static String getProfileName() {
    return "Repository Profile";
  }

  /**
   * The window title for the named repository.
   */
  public static String repositoryLabel(String name) {
    return RepositoryBrowserText.getTitle() + " - " + name;
  }
}
