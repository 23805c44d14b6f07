/*
 * Static texts for the dialog that enables SVN connection logging. The title is the name with an
 * ellipsis appended.
 */
package talvatra;

public final class ConnectionLogTexts {
  public static String getEnableTitle() {
    return UiStrings.appendEllipsis(getEnableName());
  }

  public static String getEnableDescription() {
    return "Enables connection logging of SVN connections";
  }

  public static String getEnableName() {
    return "Enable Connection Logging";
  }

  public static String getEnableDetails() {
    // The log path is resolved under TempDirectory each time the text is built, so the message
    // shows the current temp location.
    return "With this option you will enable logging of SVN connections. This option should only be used, when "
           + "you have unexpected problems with SVN operations. The logged information can contain important details "
           + "for the analysis and solution of these problems. The information will be logged to the file\n\n"
           + TempDirectory.resolve("connection.log").getAbsolutePath()
           + "\n\n"
           + " If this file already exists, it will be overwritten, so you should make a backup if necessary.\n\n"
           + "After enabling this option, please (re-)perform the failing SVN operations, and send the resulting file"
           + " together with a detailled description of the problem to support@vendor.example.\n\n"
           + "Do you want to enable connection logging now?";
  }

  public static String getAlreadyEnabledMessage() {
    return "Connection logging is already enabled. Please (re-)perform the failing SVN operations, and send the "
           + "resulting file\n\n"
           + TempDirectory.resolve("connection.log").getAbsolutePath()
           + "\n\n"
           + "together with a detailled description of the problem to support@vendor.example.";
  }

  public static String getEnableButtonText() {
    return "Enable";
  }
}
