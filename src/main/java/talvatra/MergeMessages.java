/*
 * Static English texts for a merge feature: the dialog title, option labels, revision-range
 * labels, descriptions and validation messages. Each getter returns a constant string, except
 * getTitle and getLocalizedMergeFromUrl, which pass their text through UiStrings.appendEllipsis.
 */
package talvatra;

public final class MergeMessages {

  public static String getTitle() {
    return UiStrings.appendEllipsis("Merge");
  }

  public static String getDescription() {
    return "Merge changes from the trunk, a tag or a branch.";
  }

  public static String getMergeLabel() {
    return "Merge";
  }

  public static String getReverseMergeLabel() {
    return "Reverse merge";
  }

  public static String getRecurseLabel() {
    return "Recurse into subdirectories";
  }

  public static String getMergeFromLabel() {
    return "Merge From";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  /**
   * From is exclusive and To is inclusive, so a range from 5 to 8 covers revisions 6, 7 and 8.
   */
  public static String getFromLabel() {
    return "From (excl.)";
  }

  public static String getToLabel() {
    return "To (incl.)";
  }

  public static String getIgnoreAncestryLabel() {
    return "Ignore ancestry";
  }

  /**
   * Built from getMergeFromUrlText, so the two forms differ only by the appended ellipsis.
   */
  public static String getLocalizedMergeFromUrl() {
    return UiStrings.appendEllipsis(getMergeFromUrlText());
  }

  public static String getMergeFromRepositoryDescription() {
    return "Merge differences from repository into current project.";
  }

  public static String getMergeFromUrlText() {
    return "Merge from URL";
  }

  /**
   * Equal From and To values select no revisions under the exclusive-from rule, which is why this
   * warning exists.
   */
  public static String getSameRevisionWarning() {
    return "Please specify different revisions, otherwise the merge result will be empty.";
  }

  public static String getRevisionRangeLabel() {
    return "Revision Range";
  }

  public static String getSingleRevisionLabel() {
    return "Single Revision";
  }

  public static String getNumberLabel() {
    return "Number";
  }

  public static String getRangeError() {
    return "From Revision must be less than To revision.";
  }
}
