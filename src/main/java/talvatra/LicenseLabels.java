/*
 * Supplies fixed English label text for the license information screen through static methods. The
 * title and the header return the same string, and no method reads any state.
 */
package talvatra;

public final class LicenseLabels
{
	public static String getLicenseInformationTitle()
	{
		return "License Information";
	}

	public static String getLicenseInformationHeader()
	{
		return "License Information";
	}

	public static String getLicenseAgreementLabel()
	{
		return "License Agreement";
	}

	public static String getLicenseeDetailsLabel()
	{
		return "Licensee/License Details";
	}

	public static String getFreeUpdatesLabel()
	{
		return "Free Updates Until";
	}

	public static String getDemoUntilLabel()
	{
		return "Demo Until";
	}

	public static String getProgramVersionLabel()
	{
		return "Program Version";
	}

	public static String getEmailLabel()
	{
		return "Email";
	}

	public static String getAddressLabel()
	{
		return "Address";
	}

	public static String getNameLabel()
	{
		return "Name";
	}
}
