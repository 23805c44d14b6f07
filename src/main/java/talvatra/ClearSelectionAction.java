/*
 * Action that turns off the recursive flag of a FlagsModel, then refreshes the tree and the panel
 * root. It matches every selection and does the same work whether it is dispatched for an item or
 * for a value.
 */
package talvatra;

public final class ClearSelectionAction extends SelectionHandler {
	private final FlagsModel owner;

	public ClearSelectionAction(final FlagsModel handler) {
		// The model must not be null.
		Assertions2.notNull(handler);
		owner = handler;
		setName(RemoteStateTexts.getClearName());
		setDescription(RemoteStateTexts.getClearDescription());
	}

	/**
	 * Clears the recursive flag, then refreshes the tree and the table so the change shows.
	 * dispatchValue does the same.
	 */
	public final void dispatchItem(final ActionContext cmd, final SelectionState2 selection) {
		final ProjectContext ctx = cmd.target;
		owner.setRecursive(false);
		TreeStatusUpdater.refreshTree(ctx.getContext());
		cmd.panel.setRoot(ctx.getContext().node);
	}

	public final boolean matchItem(final SelectionState2 selection, final SelectionState context) {
		// Always true, so the action applies to any selection.
		return true;
	}

	public final void dispatchValue(final ActionContext cmd, final SelectionState context) {
		final ProjectContext ctx = cmd.target;
		owner.setRecursive(false);
		TreeStatusUpdater.refreshTree(ctx.getContext());
		cmd.panel.setRoot(ctx.getContext().node);
	}
}
