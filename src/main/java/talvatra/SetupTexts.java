/*
 * Supplies the fixed texts of the setup wizard's license agreement and program version pages, plus
 * the error message for a failed license file copy. Each method returns a constant string except
 * getCopyErrorMessage, which fills in a placeholder.
 */
package talvatra;

public final class SetupTexts
{
    public static String getSetupTitle()
    {
        return "Set Up TalvaTra";
    }



    public static String getLicenseTitle()
    {
        return "License Agreement";
    }



    public static String getWelcomeText()
    {
        return "Welcome to TalvaTra, the SVN client that will make your life easier with SVN.\n\n"
            + "Read the following license agreement carefully.";
    }



    public static String getAgreeText()
    {
        return "I understand and agree to all terms and conditions of this agreement";
    }



    public static String getReadFullText()
    {
        return "You must read the full license agreement to continue.";
    }



    public static String getNotAgreedText()
    {
        // The embedded newline splits the message into two lines.
        return "In order to continue, you must understand\n"
            + "and agree to all license terms.";
    }



    public static String getProgramVersionTitle()
    {
        return "Program Version";
    }



    public static String getProgramVersionText()
    {
        return "Decide, what program version of TalvaTra you want to use.\n"
            + "For the Professional version you need a valid license file.";
    }



    public static String getFoundationVersion()
    {
        return "Foundation Version";
    }



    public static String getProfessionalVersion()
    {
        return "Professional Version (requires valid license file)";
    }



    public static String getLicenseFileLabel()
    {
        return "License File";
    }



    public static String getChooseLicenseText()
    {
        return "Please enter or choose a valid license file.";
    }



    public static String getInvalidLicenseText()
    {
        // Repeats the text of getChooseLicenseText on a second line as a separate literal, so
        // editing one does not change the other.
        return "Invalid or corrupted license!\n"
			+ "Please enter or choose a valid license file.";
    }



    public static String getCopyErrorMessage(String details)
    {
        // The details text is substituted for {0}, after a blank line that separates it from the
        // headline.
        return MessageFormatter.format("An error occured, while the license file was copied!\n\n"
			+ "Details: {0}", details);
    }



}
