/*
 * Fixed English labels and descriptions for revision log actions; each method returns a literal or
 * a simple concatenation.
 */
package talvatra;

public final class RevisionActionStrings {
  public static String directoryLogTitle(String relPath) {
    // For example, directoryLogTitle("trunk/src") returns "[trunk/src] - Directory Log".
    return "[" + relPath + "] - Directory Log";
  }

  public static String searchByAuthorOrMessage() {
    return "Search Author and Commit Messages";
  }

  public static String compareFileLabel() {
    return "Compare File";
  }

  public static String compareFileDescription() {
    return "Compare file revisions.";
  }

  public static String fileCountLabel() {
    return "File Count";
  }

  public static String changeReportLabel() {
    return "Change Report";
  }

  public static String changeReportDescription() {
    return "Show change report for selected revision.";
  }

  public static String rollbackRevisionLabel() {
    return "Rollback Revision";
  }

  public static String rollbackRevisionDescription() {
    return "Rollback selected revision locally";
  }
}
