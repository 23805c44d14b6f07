/*
 * Supplies fixed English texts for the register dialog: titles, a hint, a purchase note, the
 * license file label, and the error, restart and same-license messages.
 */
package talvatra;

public final class RegisterStrings {
    public static String getRegisterTitle() {
        // The ellipsis is added through UiStrings, the same way as other titles of entries that
        // open a dialog.
        return UiStrings.appendEllipsis("Register");
    }

    public static String getRegisterHint() {
        return "Enter registration data.";
    }

    public static String getRegisterDialogTitle() {
        return "Register TalvaTra";
    }

    public static String getPurchaseMessage() {
        // The line breaks are part of the string, so the message shows over several lines.
        return "To purchase a commercial Professional license, please visit\nhttp://www.vendor.example/talvatra/purchase.jsp\n\nIf you downloaded the license file, please enter the file name or choose it below.";
    }

    public static String getLicenseFileLabel() {
        return "License File";
    }

    public static String getInvalidLicenseFileMessage() {
        return "Please enter or choose a valid license file!";
    }

    public static String getCorruptLicenseMessage() {
        return "Invalid or corrupted license!\nPlease enter or choose a valid license file!";
    }

    public static String getLicenseCopyErrorMessage() {
        // {0} is a placeholder to be filled with the error details before display.
        return "An error occured, while the license file was copied!\n\nDetails: {0}";
    }

    public static String getRestartMessage() {
        return "Please restart TalvaTra to continue with the changed license.";
    }

    public static String getSameLicenseMessage() {
        return "You've chosen the current license file.\nPlease choose a different one.";
    }

    public static String getChooseValidLicenseMessage() {
        return "Please choose a valid license file.";
    }
}
