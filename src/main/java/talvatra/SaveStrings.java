/*
 * Fixed English labels and messages for the File, Edit and Search menus, the save command and its
 * save-or-discard prompt, each returned by a static accessor.
 */
package talvatra;

public final class SaveStrings {
	public static String fileMenuLabel() {
		return "File";
	}

	public static String editMenuLabel() {
		return "Edit";
	}

	public static String searchMenuLabel() {
		return "Search";
	}

	public static String saveLabel() {
		return "Save";
	}

	public static String saveDescription() {
		return "Save the files.";
	}

	public static String saveConfirmMessage() {
		return "Do you want to save your changes?";
	}

	public static String saveButtonLabel() {
		return "Save";
	}

	public static String discardButtonLabel() {
		return "Discard";
	}

}
