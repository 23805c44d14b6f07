/*
 * Fixed English strings for licensing: property key names, and the titles and messages of license
 * dialogs. Multi-line messages contain embedded newline characters.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

public final class LicenseStrings {
    // Property Keys
    public static String getAnybody() {
        return "Anybody";
    }
    
    public static String getDemoUntilKey() {
        return "DemoUntil";
    }
    
    public static String getFreeUpdatesUntilKey() {
        return "FreeUpdatesUntil";
    }
    
    public static String getEmail() {
        return "Email";
    }
    

    public static String getAddress() {
        return "Address";
    }
    
    public static String getName() {
        return "Name";
    }
    
    public static String getLicenseCount() {
    	return "LicenseCount";
    }
    
    public static String getEnterprise() {
    	return "Enterprise";
    }

    public static String getProfessionalDemoLabel() {
        return "Professional Demo";
    }

    /**
     * Multi-line message whose paragraphs are separated by blank lines.
     */
    public static String getProfessionalDemoMessage() {
        return "This dialog only occurs in the Professional Demo version.\n\nTo buy the Professional version, please check out the website\nwww.vendor.example/talvatra/purchase.jsp\n\nPlease wait a few seconds to continue.";
    }

    public static String getEapExpiredTitle() {
        return "EAP Version Expired";
    }

    public static String getEapExpiredMessage() {
        return "This EAP version expired. Please download a new one\nor a release version from www.vendor.example/talvatra/.";
    }

    /**
     * DateFormat.getDateInstance() uses the default style and locale, so the date text varies with
     * the machine's settings.
     */
    public static String getDemoExpiryMessage(Date expiryDate) {
        return "Your Professional demo license will expire on " + DateFormat.getDateInstance().format(expiryDate) + ".";
    }

    public static String getFreeUpdatesExpiredTitle() {
        return "Free updates expired";
    }

    /**
     * Takes the end date of free updates, not an expiry date of the license itself.
     */
    public static String getLicenseExpiredMessage(Date freeUpdatesUntil) {
        return "Your Professional license has expired for the current program version.\nUntil " + DateFormat.getDateInstance().format(freeUpdatesUntil) + " you will be able to evaluate the new version.";
    }

    public static String getOlderVersionMessage() {
        return "Your Professional license has expired for the current program version.\nYou may use an older program version, buy an update or continue with the Foundation version.";
    }

    public static String getProfessionalDemoReminderTitle() {
        return "Professional Demo Reminder";
    }

    public static String getProfessionalDemoExpiredTitle() {
        return "Professional Demo Expired";
    }

    public static String getProfessionalDemoExpiredMessage() {
        return "Your Professional demo license has expired.\nTo continue in Professional mode, you need to buy the Professional version.\nTalvaTra will now continue running in Foundation mode.";
    }

    /**
     * Edition labels follow. getProfessionalDemoEdition returns the same text as
     * getProfessionalDemoLabel.
     */
    public static String getFoundation() {
        return "Foundation";
    }

    public static String getProfessional() {
        return "Professional";
    }
    
    public static String getProfessionalEnterprise() {
    	return "Professional Enterprise";
    }

    public static String getProfessionalDemoEdition() {
        return "Professional Demo";
    }
}
