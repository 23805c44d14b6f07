/*
 * Fixed English labels for the relocate command and its from/to URL fields; the menu form adds an
 * ellipsis to the label.
 */
package talvatra;

public final class RelocateStrings
{
	public static String localizedRelocate()
	{
		return UiStrings.appendEllipsis(relocateLabel());
	}

	public static String relocateDescription()
	{
		return "Change the project's repository information if the repository is now accessible at a different URL.";
	}

	public static String relocateTitle()
	{
		return "Relocate Directory";
	}

	public static String relocateLabel()
	{
		return "Relocate";
	}

	public static String fromUrlLabel()
	{
		return "From URL";
	}

	public static String toUrlLabel()
	{
		return "To URL";
	}
}
