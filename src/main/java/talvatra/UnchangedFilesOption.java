/*
 * Checkable command for showing unchanged files. Its check mark starts from the list filter, and
 * each perform copies the checked state back to the filter.
 */
package talvatra;

public final class UnchangedFilesOption extends BaseCommand2 {
	private final ListFilter filter;

	public UnchangedFilesOption(final ListFilter listFilter) {
		Assertions2.notNull(listFilter);
		filter = listFilter;
		setName("Unchanged Files");
		setIcon(ChangeReportIcons.getUnchangedIcon());
		setDescription("When selected, unchanged files will be shown.");
		setCheckable(true);
		setChecked(listFilter.isShowingAll());
	}

	private static boolean isShown() {
		return true;
	}

	private void saveState() {
		// Reads the checked state as it is at the time of perform.
		filter.setShowAll(isChecked());
	}

	public final void perform(final ActionEvent2 event) {
		saveState();
	}

	public final boolean isEnabled(final ActionEvent2 event) {
		// Always true, so the command is always enabled.
		return isShown();
	}
}
