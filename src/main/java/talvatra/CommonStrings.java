/*
 * Fixed English labels for revision, commit message and login fields, each returned by a static
 * method. login and nonDefault pass their text through ColonLabel.withColon; the others return
 * literal strings.
 */
package talvatra;

public final class CommonStrings {
  public static String head() {
    return "HEAD";
  }

  public static String revision() {
    return "Revision";
  }

  public static String commitMessage() {
    return "Commit Message";
  }

  public static String anonymous() {
    return "Anonymous";
  }

  public static String userNamePassword() {
    return "User Name/Password";
  }

  public static String userName() {
    return "User Name";
  }

  public static String password() {
    return "Password";
  }

  public static String login() {
    return ColonLabel.withColon("Login");
  }

  public static String serverPort() {
    return "Server Port";
  }

  public static String defaultValue() {
    return "Default";
  }

  public static String nonDefault() {
    return ColonLabel.withColon("Non-Default");
  }
}
