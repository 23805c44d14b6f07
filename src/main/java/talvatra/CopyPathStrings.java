/*
 * Menu label and description texts for the copy-file-path command.
 */
package talvatra;

public final class CopyPathStrings {

	public static String getMenuLabel() {
		return "Copy File Path";
	}

	public static String getMenuDescription() {
		return "Copy the file path of the selected file to the clipboard.";
	}
}
