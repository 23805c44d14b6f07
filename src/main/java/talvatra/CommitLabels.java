/*
 * Static English texts for the commit dialog and its options, such as recursion, lock keeping,
 * auto add and remove, move detection and the missing-message and tag warnings. Three of them,
 * commitLabel, collectingFilesLabel and getFromLogLabel, pass through UiStrings.appendEllipsis;
 * the rest are returned as literals.
 */
package talvatra;

public final class CommitLabels {
  public static String recurseLabel() {
    return "Recurse into subdirectories";
  }

  public static String keepLocksLabel() {
    return "Keep locks";
  }

  /**
   * Same word as commitTitle and commitActionLabel, but run through appendEllipsis, so this text
   * differs from those two.
   */
  public static String commitLabel() {
    return UiStrings.appendEllipsis("Commit");
  }

  public static String commitDescription() {
    return "Commit local changes to repository.";
  }

  public static String commitTitle() {
    return "Commit";
  }

  public static String commitActionLabel() {
    return "Commit";
  }

  public static String smartMoveTitle() {
    return "Smart Move";
  }

  public static String confirmationTitle() {
    return "Confirmation";
  }

  public static String configurationTitle() {
    return "Configuration";
  }

  public static String collectingFilesLabel() {
    return UiStrings.appendEllipsis("Collecting committable files");
  }

  public static String autoAddRemoveLabel() {
    return "Automatically add unversioned and remove missing files";
  }

  public static String detectMovesLabel() {
    return "Detect moved and renamed files";
  }

  /**
   * Phrased as a yes/no question, so the caller can offer it as a confirmation prompt.
   */
  public static String tagCommitWarning() {
    return "You are about to commit to a tag, do you want to proceed?";
  }

  public static String removeParentsLabel() {
    return "Remove removed parent directories";
  }

  public static String removeEmptyParentsLabel() {
    return "Also remove empty parent directories";
  }

  public static String commitReminderTitle() {
    return "Commit Message Reminder";
  }

  public static String noMessageWarning() {
    // The two newlines put a blank line between the warning and the question.
    return "You have not entered a commit message.\n\nDo you want to proceed?";
  }

  public static String continueLabel() {
    return "Continue";
  }

  public static String getFromLogLabel() {
    return UiStrings.appendEllipsis("Get from Log");
  }
}
