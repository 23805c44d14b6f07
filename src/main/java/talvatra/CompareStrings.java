/*
 * Fixed English texts for the compare actions and for the compare-with-revision dialog, which asks
 * which file to use, offers the working-copy or base file, and then asks for the revision.
 */
package talvatra;

/**
 * Texts of the compare actions and dialogs.
 */
public final class CompareStrings {
  public static String compareLabel() {
    return "Compare";
  }

  public static String compareLocallyTitle() {
    return "Compare with Base";
  }

  public static String compareLocallyDescription() {
    return "Compare the working-copy file with its base (pristine) version";
  }

  public static String compareTwoFilesTitle() {
    return "Compare Two Files";
  }

  public static String compareTwoFilesDescription() {
    return "Compare the two selected files with each other";
  }

  /**
   * Built from compareWithRevision, so changing that text changes both the plain title and this
   * label; UiStrings.appendEllipsis adds the ellipsis.
   */
  public static String compareWithRevisionLabel() {
    return UiStrings.appendEllipsis(compareWithRevision());
  }

  public static String compareWithRevisionDescription() {
    return "Compare the selected file with a repository revision";
  }

  public static String compareWithRevision() {
    return "Compare with Revision";
  }

  public static String whichFileQuestion() {
    return "Which file do you want to compare with a revision from the repository?";
  }

  public static String compareButton() {
    return "Compare";
  }

  public static String workingCopy() {
    return "Working copy file";
  }

  public static String pristineCopy() {
    return "Base (pristine) file";
  }

  public static String with() {
    return "with revision:";
  }
}
