/*
 * Fixed English texts returned by static getters, each of which returns a string literal, so every
 * call gives the same text and no lookup takes place.
 */
package talvatra;

/**
 * Texts of the repository-changes panel of the main window and its actions.
 */
public final class RefreshLabels2 {
  public static String getTitle() {
    return "Repository Changes";
  }

  public static String getMenuTitle() {
    return "Changes";
  }

  public static String refreshLabel() {
    return "Refresh";
  }

  public static String refreshDescription() {
    return "Refresh the recent changes of the repository.";
  }

  public static String getCompareName() {
    return "Select in Project";
  }

  public static String getCompareDescription() {
    return "Select the changed files in the project's file tree.";
  }

  /**
   * Title for the message that getEmptyMessage gives; it repeats the wording of getCompareName.
   */
  public static String getEmptyTitle() {
    return "Select in Project";
  }

  public static String getEmptyMessage() {
    return "None of the changed files is part of the working copy.";
  }

  public static String getCopyUrlLabel() {
    return "Copy URL";
  }

  public static String getCopyUrlDescription() {
    return "Copy the URL of the selected item to the clipboard.";
  }

  /**
   * Despite the name, this pair labels the compare-with-previous-revision action, not a refresh.
   */
  public static String getRefreshActionName() {
    return "Compare with Previous Revision";
  }

  public static String getRefreshActionDescription() {
    return "Compare the selected file as it was in its revision with the revision before.";
  }

  /**
   * Same text as getTitle.
   */
  public static String getErrorDescription() {
    return "Repository Changes";
  }

  public static String getSelectName() {
    return "Select";
  }

  public static String getSelectDescription() {
    return "Select the items in the project's file tree.";
  }

  /**
   * Label and tooltip of the option that widens the shown transactions from the project's own to
   * those of the whole repository.
   */
  public static String showAllTransactionsLabel() {
    return "Show All Transactions";
  }

  public static String showAllTransactionsTooltip() {
    return "Show the transactions of the whole repository, not only those of the project.";
  }
}
