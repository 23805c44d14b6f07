/*
 * Static methods return fixed English texts for the ignore actions, and one icon is loaded when
 * the class is initialized and handed out from then on.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Texts and the icon of the ignore actions: the one-click Ignore and the svn:ignore patterns
 * dialog of a directory.
 */
public final class Menus {
  /**
   * Loaded once through Icons.loadImage during class initialization, so every getIgnoreIcon call
   * returns this same Icon instance.
   */
  private static final Icon ignoreIcon = Icons.loadImage("ignore.png");

  public static String getIgnoreLabel() {
    return "Ignore";
  }

  public static String getIgnoreTooltip() {
    return "Add the selected unversioned files to their directory's ignore list.";
  }

  public static Icon getIgnoreIcon() {
    return ignoreIcon;
  }

  public static String getIgnoreDescription() {
    return "Edit the ignore patterns (svn:ignore) of the selected directory.";
  }

  /**
   * The confirmation title and its option button read the same as getIgnoreLabel, but each comes
   * from its own method so they can be changed separately.
   */
  public static String getConfirmTitle() {
    return "Ignore";
  }

  public static String getConfirmMessage() {
    return "Do you want to add the selected item to the ignore list of its directory?";
  }

  public static String getConfirmOption() {
    return "Ignore";
  }

  public static String getIgnorePatternsTitle() {
    return "Ignore Patterns";
  }

  public static String getPatternsLabel() {
    return "Patterns:";
  }

  public static String getPatternLabel() {
    return "Pattern";
  }

  public static String getPatternsHint() {
    return "One pattern per line, e.g. *.class";
  }

  public static String getIgnoreCheckBoxText() {
    return "Apply recursively to all subdirectories";
  }
}
