/*
 * Provides the texts for the revert command.
 */
package talvatra;

public final class RevertStrings {
	public static String getTitle() {
		// Built from getName, so renaming the command changes the title too.
		return UiStrings.appendEllipsis(getName());
	}

	public static String getDescription() {
		return "Revert local changes.";
	}

	public static String getName() {
		return "Revert";
	}

	public static String getConfirmMessage() {
		return "Are you sure to revert the local changes?";
	}

	public static String getLabel() {
		return "Revert";
	}

	public static String getRecursiveDescription() {
		return "Revert files and subdirectories recursively";
	}

	public static String getMenuText() {
		// Returns the same text as getLabel.
		return getLabel();
	}
}
