/*
 * Holds the fixed texts of the repository browser window: its title, description and prompt,
 * labels and descriptions for the remove, select-revision and create-directory actions, and
 * warnings for missing selections. Each button text is built from the matching label through
 * UiStrings.appendEllipsis, so editing a label changes its button text too.
 */
package talvatra;

public final class RepositoryBrowserText {
  public static String getTitle() {
    return "Repository Browser";
  }

  public static String getDescription() {
    return "Browse the repository by navigating within the tree.\nYou can optionally add/remove directories.";
  }

  public static String getRemoveButtonText() {
    return UiStrings.appendEllipsis(getRemoveLabel());
  }

  public static String getRemoveDescription() {
    return "Remove selected file or directory within repository.";
  }

  public static String getRemoveLabel() {
    return "Remove";
  }

  public static String getSelectRevisionButtonText() {
    return UiStrings.appendEllipsis(getSelectRevisionLabel());
  }

  public static String getSelectRevisionLabel() {
    return "Select Revision";
  }

  public static String getCreateDirectoryButtonText() {
    return UiStrings.appendEllipsis(getCreateDirectoryLabel());
  }

  public static String getCreateDirectoryDescription() {
    return "Create a new directory in the repository.";
  }

  public static String getCreateDirectoryLabel() {
    return "Create Directory";
  }

  public static String getRepositoryPrompt() {
    return "Select the repository you want to browse.";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }

  public static String getSelectLabel() {
    return "Select";
  }

  /**
   * The three warnings differ by the kind of selection the caller needs: a directory, either a
   * file or a directory, or a file.
   */
  public static String getSelectDirectoryWarning() {
    return "Please select a directory.";
  }

  public static String getSelectFileOrDirectoryWarning() {
    return "Please select a file or directory.";
  }

  public static String getSelectFileWarning() {
    return "Please select a file.";
  }
}
