/*
 * Supplies the fixed English title, description and field labels for the keyword substitution
 * dialog.
 */
package talvatra;

public final class KeywordTexts {

  // Static ---------------------------------------------------------

  public static String getTitle() {
    // The title is the title key plus an ellipsis, so the key itself stays without one.
    return UiStrings.appendEllipsis(getTitleKey());
  }

  public static String getDescription() {
    return "Select the keywords to be substituted.";
  }

  public static String getTitleKey() {
    return "Change Keyword Substitution";
  }

  public static String getDateLabel() {
    return "Date";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }

  public static String getAuthorLabel() {
    return "Author";
  }

  public static String getUrlLabel() {
    return "URL";
  }

  public static String getIdLabel() {
    return "ID";
  }
}
