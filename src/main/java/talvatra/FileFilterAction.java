/*
 * Checkable command that turns one file-filter option on or off for the current working copy.
 * Subclasses say whether the filter currently accepts the option and how to apply it to the tree
 * panel. The enabled check re-applies the current state and syncs the check mark; perform applies
 * the check mark's state and refreshes the selection.
 */
package talvatra;

public abstract class FileFilterAction extends BaseCommand2
{
	public abstract boolean accepts(ViewSettings filter);

	public abstract void applyFilter(ViewSettings filter, TreeTablePanel panel, boolean active);

	public final boolean execute(ActionEvent3 event)
	{
		WorkingCopySettings settings;
		// With no working-copy settings the command is disabled, and nothing is applied.
		if ((settings = event.getWorkingCopySettings()) == null)
			return false;
		ViewSettings settings1 = settings.getFileFilter();
		TreeTablePanel treetable = event.getTreePanel();
		applyFilter(settings1, treetable, accepts(settings1));
		// The check mark mirrors the filter after it is applied, so the UI matches the stored
		// state.
		setChecked(accepts(settings1));
		return true;
	}

	public final void executeWithSettings(ActionEvent3 event)
	{
		final WorkingCopySettings settings;
		final ViewSettings viewsettings = (settings = event.getWorkingCopySettings()).getFileFilter();
		TreeTablePanel treetable = event.getTreePanel();
		// Here the check mark's state drives the filter, the reverse of execute.
		applyFilter(viewsettings, treetable, isChecked());
		treetable.updateSelection(true);
	}

	public final void perform(ActionEvent2 event)
	{
		executeWithSettings((ActionEvent3)event);
	}

	public final boolean isEnabled(ActionEvent2 event)
	{
		return execute((ActionEvent3)event);
	}

	public FileFilterAction()
	{
		setCheckable(true);
	}

	public static final int defaultDepth;
	static
	{
		// Value chosen per platform: 6 on macOS, 10 elsewhere.
		defaultDepth = Platform.isMacOs() ? 6 : 10;
	}
}
