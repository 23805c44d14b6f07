/*
 * Fixed English labels and descriptions for the two patch commands and their inputs, with numbered
 * labels 1 and 2 for the two compared sides.
 */
package talvatra;

public final class PatchLabels {

  /**
   * Menu text is the command text with an ellipsis appended by UiStrings, so renaming the command
   * changes both.
   */
  public static String getCreatePatchMenuText() {
    return UiStrings.appendEllipsis(getCreatePatchText());
  }

  public static String getCreatePatchDescription() {
    return "Creates a file containing the changes in the working copy.";
  }

  /**
   * Same derivation as the working-copy patch menu text, built here from the between-URLs command
   * text.
   */
  public static String getCreatePatchBetweenUrlsMenuText() {
    return UiStrings.appendEllipsis(getCreatePatchBetweenUrlsText());
  }

  public static String getCreatePatchBetweenUrlsDescription() {
    return "Creates a file containing the changes between two repository locations.";
  }

  public static String getCreatePatchText() {
    return "Create Patch";
  }

  public static String getRecurseText() {
    return "Recurse into subdirectories";
  }

  public static String getIgnoreAncestryText() {
    return "Ignore ancestry";
  }

  public static String getProfile1Text() {
    return "Profile 1";
  }

  public static String getPath1Text() {
    return "Path 1";
  }

  public static String getRevision1Text() {
    return "Revision 1";
  }

  public static String getProfile2Text() {
    return "Profile 2";
  }

  public static String getPath2Text() {
    return "Path 2";
  }

  public static String getRevision2Text() {
    return "Revision 2";
  }

  public static String getOutputFileText() {
    return "Output File";
  }

  public static String getCreatePatchBetweenUrlsText() {
    return "Create Patch between URLs";
  }
}
