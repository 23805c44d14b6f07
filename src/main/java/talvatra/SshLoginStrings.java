/*
 * Fixed English texts for the SSH connection dialog. Two methods build prompts from the given
 * values.
 */
package talvatra;

public final class SshLoginStrings {
  public static String connectionTitle() {
    return "SSH Connection";
  }

  public static String passwordAuthenticationTitle() {
    return "Password-Authentication";
  }

  public static String passwordLabel() {
    return "Password";
  }

  public static String keyAuthenticationTitle() {
    return "Public/Private-Key-Authentication";
  }

  public static String privateKeyFileLabel() {
    return "Private Key File";
  }

  public static String passphraseLabel() {
    return "Passphrase";
  }

  public static String invalidKeyFileMessage() {
    return "Please enter a valid private key file.";
  }

  public static String loginNameLabel() {
    return "Login Name";
  }

  public static String userNameHint() {
    return "Please enter your user name (account name) for the shell.";
  }

  public static String detailsPrompt(String url) {
    return "Please enter SSH connection details for " + url + ".";
  }

  public static String connectFailureMessage(String hostName, String causeText) {
    // causeText is cut by StringUtils.truncate to 120, so a long error cannot make the message
    // grow without limit.
    return "Could not connect to " + hostName + " for following reason:\n" + StringUtils.truncate(causeText, 120);
  }
}
