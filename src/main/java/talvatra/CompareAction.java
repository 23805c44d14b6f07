package talvatra;

/**
 * Starts a repository scan for either a revision selection or one status-tree item. Externals are
 * switched on in the flags model before each run.
 */
public final class CompareAction extends SelectionHandler
{
	private final FlagsModel view;

	public final boolean matchItem(SelectionState2 s, SelectionState selectionState)
	{
		// The status-tree form matches a single selected item that has a target and whose switched
		// flag is set.
		final boolean selectedExternal = selectionState.isSingleSelected(true) && selectionState.allHaveTarget && selectionState.getSingleItem().switched;
		final boolean allModel = s.isAllMode2();
		if (!selectedExternal && !allModel)
			return false;
		return true;
	}

	public final void dispatchItem(ActionContext context, SelectionState2 s)
	{
		final ProjectContext selection = context.target;
		// Externals are included before the job is installed, for both dispatch paths.
		view.setIncludeExternals(true);
		ExportTask.install(selection, RemoteRefreshJob.fromRevisions(selection.getContext(), s.items, new StatusUpdater()));
	}

	public final void dispatchValue(ActionContext context, SelectionState selectionState)
	{
		final ProjectContext selection = context.target;
		view.setIncludeExternals(true);
		ExportTask.install(selection, RemoteRefreshJob.fromStatusTree(selection.getContext(), selectionState.getSingleItem(), new StatusUpdater()));
	}

	public CompareAction(FlagsModel view)
	{
		Assertions2.notNull(view);
		this.view = view;
		setName(LockStrings.getScanRepositoryLabel());
		setDescription(LockStrings.getScanRepositoryTooltip());
	}
}
