/*
 * Supplies the fixed English texts for a multi-step module creation flow: choosing an unversioned
 * local directory, the target repository and location, a project name, and a final confirmation.
 * Several getters return another getter's value, so a header and its matching label show the same
 * text.
 */
package talvatra;

public final class CreateModuleTexts {
  public static String getTitle() {
    // Built from getModuleTitle, so the menu title and the step title differ only by the appended
    // ellipsis.
    return UiStrings.appendEllipsis(getModuleTitle());
  }

  public static String getDescription() {
    return "Create a new module within the repository.";
  }

  public static String getModuleTitle() {
    return "Create Module";
  }

  public static String getImportDirectoryLabel() {
    return "Directory to Import";
  }

  public static String getDirectoryHint() {
    return ("Enter or choose the unversioned directory, that you want to\n" +
        "create a module for.");
  }

  public static String getLocalDirectoryLabel() {
    return "Local Directory";
  }

  public static String getInvalidDirectoryMessage() {
    return "Please select a valid and existing directory.";
  }

  public static String getRepositoryHint() {
    return "Choose the target repository for the new module.";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  public static String getLocationHint() {
    return ("Choose the exact location for the module root. Usually this is a directory named 'trunk'.\n" +
        "Optionally create new directories within the repository.");
  }

  public static String getSelectDirectoryMessage() {
    return "Please select a directory for the new module.";
  }

  /**
   * The embedded line breaks wrap the message at fixed points, and the blank line sets the
   * question apart from the explanation.
   */
  public static String getTrunkWarning() {
    return ("You have not selected a directory named 'trunk'. If you want\n" +
        "to follow the subversion standard, you should select a directory\n" +
        "named 'trunk' as module root.\n\n" +
        "Are you sure and still want to continue?");
  }

  public static String getTrunkWarningTitle() {
    return "No Directory 'trunk' Selected";
  }

  public static String getContinueLabel() {
    return "Continue";
  }

  public static String getProjectNameLabel() {
    return "Project Name";
  }

  public static String getAddToProjectsLabel() {
    return "Add to list of managed projects";
  }

  public static String getProjectNameTitle() {
    return "Project Name";
  }

  public static String getEnterProjectNameMessage() {
    return "Please enter the project name.";
  }

  public static String getNewProjectHint() {
    return "Enter the name of the new project.";
  }

  public static String getConfirmationTitle() {
    return "Confirmation";
  }

  /**
   * Takes the finish and back button names from UiStrings, so the message always matches the
   * button texts.
   */
  public static String getReviewMessage() {
    return ("Review the choices you have made.\n" +
        "To create the module, click " + UiStrings.getFinishText() + ". To modify your choices,\n" +
        "click " + UiStrings.getBackText() + ".");
  }

  /**
   * Delegates to the private getRepositoryProfile, which is the only place in the class that holds
   * this text.
   */
  public static String getProfileLabel() {
    return getRepositoryProfile();
  }

  public static String getLocationTitle() {
    return "Location";
  }

  /**
   * Reuses the label text, so the title and the label cannot drift apart.
   */
  public static String getLocalDirectoryTitle() {
    return getLocalDirectoryLabel();
  }

  public static String getProjectNameHeader() {
    return getProjectNameTitle();
  }

  private static String getRepositoryProfile() {
    return "Repository Profile";
  }
}
