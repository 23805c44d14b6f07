/*
 * Supplies the fixed English texts of the check-out flow: titles, labels, descriptions, option
 * texts and validation messages. Every method is static and holds no state. A few build their text
 * from UiStrings helpers, so changing those helpers changes these texts too.
 */
package talvatra;

/**
 * Holds the English texts for checking out.
 */
public final class CheckoutStrings {
  /**
   * The ellipsis comes from UiStrings, so this title follows its formatting.
   */
  public static String getCheckOutTitle() {
    return UiStrings.appendEllipsis("Check Out");
  }

  public static String getCheckOutDescription() {
    return "Check out a new project from the repository.";
  }

  public static String getCheckOutProjectTitle() {
    return "Check Out Project";
  }

  public static String getProfileDescription() {
    return "Choose a profile of the repository you want to check out from.";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  public static String getSelectDescription() {
    return "Select the file or directory you want to check out.";
  }

  public static String getSelectDirectoryMessage() {
    return "Please select a directory, which should be checked out.";
  }

  public static String getTargetDirectoryLabel() {
    return "Target Directory";
  }

  public static String getTargetDirectoryDescription() {
    // The embedded newline breaks the description into two lines where it is shown.
    return "Enter or select a local directory, where the checked out project\nshould be stored.";
  }

  public static String getLocalDirectoryLabel() {
    return "Local Directory";
  }

  public static String getFinalDirectoryDescription() {
    return "Checkout will be performed directly into following final directory.\n" +
        "If it does not exist yet, it will be created automatically.";
  }

  public static String getInvalidDirectoryMessage() {
    return "Please choose a valid directory.";
  }

  public static String getConfirmationTitle() {
    return "Confirmation";
  }

  public static String getReviewMessage() {
    // Names the Finish and Back buttons through the texts UiStrings gives for them, so this
    // message stays in step with those texts.
    return "Review the choices you have made.\nTo check out the selection, click " + UiStrings.getFinishText() +
        ". To modify any of your choices, click " + UiStrings.getBackText() + ".";
  }

  public static String getRepositoryProfileLabel() {
    // Delegates to the private helper below, so both return one and the same string.
    return getRepositoryProfile();
  }

  public static String getCheckoutPathLabel() {
    return "Checkout path";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }

  public static String getLocalDirectoryLabelAlias() {
    // Returns exactly the text of getLocalDirectoryLabel.
    return getLocalDirectoryLabel();
  }

  // --- Local helper. ---

  private static String getRepositoryProfile() {
    return "Repository Profile";
  }

  public static String getCheckingOutMessage(String checkoutPath) {
    // Wraps the path in single quotes and adds UiStrings' spaced ellipsis; for example "src/app"
    // gives "Checking out 'src/app'" followed by that ellipsis, and a null path shows as the word
    // null through string concatenation.
    return UiStrings.appendSpacedEllipsis("Checking out '" + checkoutPath + "'");
  }

  public static String getCheckoutDirectoryLabel() {
    return "Checkout Directory";
  }

  public static String getProjectLabel() {
    return "Project";
  }

  public static String getProjectNameLabel() {
    return "Project Name";
  }

  public static String getProjectNameMessage() {
    return "Please enter the project name.";
  }

  public static String getCheckoutTypeDescription() {
    return "Select whether to checkout a working copy or to export files only.";
  }

  public static String getProjectOptionLabel() {
    // Same text as getProjectLabel, but kept separately, so changing one doesn't change the other.
    return "Project";
  }

  public static String getManagedProjectOption() {
    return "Check out a working copy and manage as project";
  }

  public static String getUnmanagedWorkingCopyOption() {
    return "Check out a working copy, but don't manage as project";
  }

  public static String getExportOnlyOption() {
    return "Export only (don't create a working copy resp. SVN admin directories)";
  }

  public static String getUseEolLabel() {
    return "Use EOL";
  }

  public static String getNonRecursiveDescription() {
    return "Check out non-recursively (later update on demand)";
  }

  public static String getNonRecursiveLabel() {
    return "Non-recursive";
  }

}
