/*
 * Fixed English label texts for the commit-message settings, returned by static methods.
 */
package talvatra;

public final class CommitMessageSettingTexts
{

  public static String getRemindPrompt()
  {
    return "Remind me to enter a commit message";
  }

  public static String getMaxRememberedLabel()
  {
    return "Maximum number of previous commit messages to remember";
  }

  public static String getTrimWhitespaceLabel()
  {
    return "Trim whitespaces from commit message";
  }

}
