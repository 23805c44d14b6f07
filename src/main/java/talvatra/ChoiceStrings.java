package talvatra;

/**
 * Fixed English texts of the copy action and of its target choice panel.
 */
public final class ChoiceStrings {
  public static String getCopyTitle() { return UiStrings.appendEllipsis("Copy"); }
  public static String getCopyDescription() { return "Copy the selected item to another location"; }
  public static String getTitle() { return "Copy"; }
  public static String getHeader() { return "Copy to:"; }
  public static String getInfoText() { return "Choose where the copy is created: in the working copy or in the repository."; }
  public static String getCompactInfoText() { return "Choose where the copy is created."; }
  public static String getPrimaryOptionText() { return "Working copy"; }
  public static String getSecondaryOptionText() { return "Repository"; }
  public static String getTertiaryOptionText() { return "Other URL"; }
  public static String getSecondaryFieldText() { return "Target URL:"; }
  public static String getOptionalFieldText() { return "Target path:"; }
}
