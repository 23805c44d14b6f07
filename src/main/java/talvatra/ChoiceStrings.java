/*
 * Each getter returns a constant English string, so the texts never change at run time. Only the
 * copy title is built, by passing "Copy" through UiStrings.appendEllipsis.
 */
package talvatra;

/**
 * Fixed English texts of the copy action and of the log cache root choice (TargetChoicePanel).
 */
public final class ChoiceStrings {
  public static String getCopyTitle() { return UiStrings.appendEllipsis("Copy"); }
  public static String getCopyDescription() { return "Copy the selected item to another location"; }
  public static String getTitle() { return "Log Cache"; }
  public static String getHeader() { return "The log of this URL is not cached yet:"; }
  public static String getInfoText() { return "A log cache keeps the log on disk, so log queries run faster. Choose which part of the repository to cache, or none."; }
  /**
   * Same text as the info text, without the closing "or none".
   */
  public static String getCompactInfoText() { return "A log cache keeps the log on disk, so log queries run faster. Choose which part of the repository to cache."; }
  public static String getPrimaryOptionText() { return "Cache the whole repository:"; }
  public static String getSecondaryOptionText() { return "Cache this part only:"; }
  public static String getTertiaryOptionText() { return "Do not cache"; }
  public static String getSecondaryFieldText() { return "The repository has a long history; caching all of it may take a long time."; }
  public static String getOptionalFieldText() { return "The log outside this part is not cached."; }
}
