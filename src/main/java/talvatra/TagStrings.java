package talvatra;

/**
 * Texts of the Add Tag command and of the tag/branch dialog; the dialog's texts name a branch when
 * it creates one.
 */
public final class TagStrings {
  public static String getAddTagName() {
    return UiStrings.appendEllipsis(getAddTagTitle());
  }

  public static String getAddTagDescription() {
    return "Create a tag in the repository from the working copy.";
  }

  public static String getAddTagTitle() {
    return "Add Tag";
  }

  public static String getLocationLabel() {
    return "Name";
  }

  public static String getEditorLabel() {
    return "URL";
  }

  public static String getRevisionOptionLabel(boolean branch) {
    return branch ? "Replace an existing branch" : "Replace an existing tag";
  }

  public static String getDepthOptionLabel() {
    return "Switch the working copy to the new branch";
  }

  /**
   * The suggested commit message.
   */
  public static String getDefaultUrl(String name, boolean branch) {
    return (branch ? "Created branch '" : "Created tag '") + name + "'.";
  }
}
