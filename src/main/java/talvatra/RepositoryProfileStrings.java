/*
 * Fixed English texts for the repository profile dialogs and editors. Most getters return
 * literals, while some decorate text through UiStrings (ellipsis, spaced ellipsis, button texts)
 * or ColonLabel.withColon. Private helpers hold captions and the verify-hint pattern that several
 * public getters build on. Changing a helper therefore changes every label, title or hint derived
 * from it.
 */
package talvatra;

/**
 * String constants for the repository profile dialogs.
 */
public final class RepositoryProfileStrings {
  public static String getManageProfilesTitle() {
    return UiStrings.appendEllipsis("Manage Profiles");
  }

  public static String getProfilesDescription() {
    return "Add, remove or edit repository profiles.";
  }

  public static String getRepositoryProfilesTitle() {
    return "Repository Profiles";
  }

  public static String getAddLabel() {
    return UiStrings.appendEllipsis("Add");
  }

  public static String getCopyLabel() {
    return UiStrings.appendEllipsis("Copy");
  }

  public static String getEditLabel() {
    return UiStrings.appendEllipsis("Edit");
  }

  public static String getDeleteLabel() {
    return "Delete";
  }

  /**
   * The text comes from the private getProfileNameCaption.
   */
  public static String getProfileNameLabel() {
    return getProfileNameCaption();
  }

  /**
   * Shares getSvnLocationCaption with getSvnLocationTitle, so this label and that title always
   * read the same.
   */
  public static String getSvnLocationLabel() {
    return getSvnLocationCaption();
  }

  public static String getPasswordLabel() {
    return "Password/Passphrase";
  }

  public static String getAddProfileTitle() {
    return "Add Repository Profile";
  }

  public static String getServerNameLabel() {
    return "Server Name";
  }

  public static String getRepositoryPathLabel() {
    return "Repository Path";
  }

  public static String getEnterUrlLabel() {
    return UiStrings.appendEllipsis("Enter SVN URL");
  }

  public static String getServerNameHint() {
    return "Please enter the SVN server's name or IP-address.";
  }

  public static String getEnterUrlTitle() {
    return "Enter SVN URL";
  }

  public static String getRepositoryUrlHint() {
    return "Please enter the full repository URL.";
  }

  public static String getRepositoryUrlLabel() {
    return "Repository URL";
  }

  public static String getRepositoryUrlPrompt() {
    return "Please enter the repository URL.";
  }

  public static String getEditProfileTitle() {
    return "Edit Repository Profile";
  }

  public static String getSvnLocationTitle() {
    return getSvnLocationCaption();
  }

  /**
   * Puts the OK button text from UiStrings into the verify hint; getVerifyConnectionSshHint builds
   * the same sentence with the Next button text.
   */
  public static String getVerifyConnectionText() {
    return formatVerifyHint(UiStrings.getOkText());
  }

  public static String getNameInUseMessage() {
    return "The selected name is already used for another repository profile.";
  }

  public static String getUrlInUseMessage() {
    return "There already exists another profile with the same URL.";
  }

  public static String getVerifyingMessage() {
    // Uses the spaced ellipsis variant, unlike the labels here that use appendEllipsis.
    return UiStrings.appendSpacedEllipsis("Verifying connection");
  }

  public static String getNoRepositoryText() {
    return "<No Repository Defined>";
  }

  public static String getUseProfileNameLabel() {
    // The colon is added by ColonLabel.withColon, not written into the literal.
    return ColonLabel.withColon("Use This Profile Name");
  }

  public static String getUseUrlAsNameLabel() {
    return "Use Repository URL As Profile Name";
  }

  public static String getProfileNameRequiredMessage() {
    return "Please enter a profile name.";
  }

  public static String getRepositoryLabel() {
    return "Repository";
  }

  public static String getRepositoryProfileLabel() {
    return "Repository Profile";
  }

  public static String getManageLabel() {
    // Shares getManageCaption with getManageHintText, so the button label and the hint that quotes
    // it stay in step.
    return UiStrings.appendEllipsis(getManageCaption());
  }

  public static String getManageHintText() {
    return "To create, edit or delete repository profiles, click '"
        + getManageCaption() + "'.";
  }

  public static String getUserNameLabel() {
    return "User Name";
  }

  private static String getManageCaption() {
    return "Manage";
  }

  private static String getProfileNameCaption() {
    return "Profile Name";
  }

  private static String getSvnLocationCaption() {
    return "SVN-Location";
  }

  /**
   * Wraps the button text in single quotes; for example, an input of Next gives: Verify connection
   * when pressing 'Next'.
   */
  private static String formatVerifyHint(String buttonText) {
    return "Verify connection when pressing '" + buttonText + "'";
  }

  public static String getUseProxyLabel() {
    return "Use proxy";
  }

  public static String getCredentialsPrompt() {
    return "Please enter the user name and password for accessing the repository.";
  }

  public static String getRepositoryPathError() {
    return "The Repository Path is not valid."
        + " Note: The Repository Path must not contain the protocol nor the server name or port,"
        + " but only the path part of the URL.";
  }

  /**
   * Built like getRepositoryPathError: one sentence naming the field, then a note on what it must
   * not contain.
   */
  public static String getServerNameError() {
    return "The Server Name is not valid."
        + " Note: The Server Name must not contain the protocol nor the path or port,"
        + " but only the name or IP adress of the host.";
  }

  public static String getLocationError() {
    return "The entered information (Protocol, Server Name, Port and Path) are not valid.";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  public static String getAccessMethodLabel() {
    return "Access Method";
  }

  public static String getNameLabel() {
    return "Name";
  }

  public static String getDetailsLabel() {
    return "Details";
  }

  public static String getSvnLoginLabel() {
    return "SVN Login";
  }

  /**
   * The profile editor's verify checkbox uses this variant, which quotes the Next button text.
   */
  public static String getVerifyConnectionSshHint() {
    return formatVerifyHint(UiStrings.getNextText());
  }

  public static String getAsSshLoginLabel() {
    return "As SSH Login";
  }

  public static String getCustomLabel() {
    return ColonLabel.withColon("Custom");
  }

  public static String getCustomLoginNameLabel() {
    return "Custom SVN Login Name";
  }

  public static String getSvnUserNameLabel() {
    return ColonLabel.withColon("SVN User Name");
  }

  public static String getPrependSshLoginLabel() {
    return "Prepend SSH login name to host (user@host)";
  }
}
