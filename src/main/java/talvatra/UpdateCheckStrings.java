package talvatra;

/**
 * Fixed English labels for the update check: title, description, menu text and the opt-out and
 * automatic-check options. The localized title adds an ellipsis.
 */
public final class UpdateCheckStrings
{
	public static String checkForUpdatesTitle()
	{
		return "Check for Updates";
	}

	public static String localizedCheckForUpdates()
	{
		return UiStrings.appendEllipsis(checkForUpdatesTitle());
	}

	public static String checkForUpdatesDescription()
	{
		return "Check for program updates";
	}

	public static String disableUpdateCheckLabel()
	{
		return "Don't perform this check in future";
	}

	public static String autoCheckForUpdatesLabel()
	{
		return "Automatically check for available updates";
	}

	public static String checkForUpdatesMenuText()
	{
		return "Check for Updates";
	}
}
