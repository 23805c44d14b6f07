/*
 * Fixed English texts for the file-comparator preferences page, each returned by its own static
 * method. The description states the rule that the first matching file pattern decides between the
 * built-in compare and an external program.
 */
package talvatra;

/**
 * Texts of the file comparator preferences.
 */
public final class ComparatorStrings {
  public static String getTitle() {
    return "File Compare";
  }

  public static String getDescription() {
    return "Files whose names match a pattern are compared with the built-in compare or with an external program. The first matching pattern is used.";
  }

  public static String getColumnName() {
    return "File Pattern";
  }

  public static String getEnabledText() {
    return "Built-in File Compare";
  }

  public static String getDisabledText() {
    return "External Program";
  }

  public static String getTextEmptyMessage() {
    return "Please enter a file pattern.";
  }
}
