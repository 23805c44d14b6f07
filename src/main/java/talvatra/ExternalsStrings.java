/*
 * Fixed texts. getTitle is built from getRawTitle, so a change to the raw title also changes the
 * ellipsis form.
 */
package talvatra;

/**
 * Texts of the externals (svn:externals) dialog and its table columns.
 */
public final class ExternalsStrings {
  public static String getRawTitle() {
    return "Edit Externals";
  }

  public static String getTitle() {
    return UiStrings.appendEllipsis(getRawTitle());
  }

  public static String getDescription() {
    return "Edit the externals (svn:externals) of the selected directory.";
  }

  public static String getLocalPathLabel() {
    return "Local Path";
  }

  public static String getUrlLabel() {
    return "URL";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }
}
