/*
 * Fixed English texts for the repository copy dialog. Only the Copy URL-URL title passes through
 * UiStrings.appendEllipsis; the rest are plain literals.
 */
package talvatra;

/**
 * String constants for the repository copy dialog.
 */
public final class CopyDialogStrings {
  public static String getDescription() {
    return "Copy directories within the repository.";
  }

  public static String getCopyUrlTitle() {
    return UiStrings.appendEllipsis("Copy URL-URL");
  }

  public static String getRepositoryProfileTitle() {
    return "Repository Profile";
  }

  public static String getCopyFromLabel() {
    return "Copy From";
  }

  public static String getCopyIntoLabel() {
    return "Copy Into";
  }

  public static String getSourceRevisionLabel() {
    return "Source Revision";
  }

  public static String getRepositoryCopyTitle() {
    return "Repository Copy";
  }

  public static String getWithNameLabel() {
    return "With Name";
  }
}
