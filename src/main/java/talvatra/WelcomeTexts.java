/*
 * Fixed strings for the welcome screen: its title, the question prompt and the labels of its four
 * choices.
 */
package talvatra;

public final class WelcomeTexts {

  public static String getWelcomeTitle() {
    return "Welcome to TalvaTra";
  }

  public static String getCreateProjectLabel() {
    return "Create project from existing working-copy";
  }

  public static String getCheckoutLabel() {
    return "Check out project from repository";
  }

  public static String getCreateModuleLabel() {
    return "Create module in repository";
  }

  public static String getOpenProjectLabel() {
    // Only this label is passed through ColonLabel.withColon; the other strings are returned
    // unchanged.
    return ColonLabel.withColon("Open existing project(s)");
  }

  public static String getQuestionPrompt() {
    return "What do you want to do?";
  }
}
