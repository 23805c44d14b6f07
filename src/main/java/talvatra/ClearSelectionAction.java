package talvatra;

public final class ClearSelectionAction extends MenuItemBase {
	private final FlagsModel owner;

	public ClearSelectionAction(final FlagsModel handler) {
		Assert2.notNull(handler);
		owner = handler;
		setName(RemoteStateTexts.getClearName());
		setDescription(RemoteStateTexts.getClearDescription());
	}

	/**
	 * Clears the recursive flag, then refreshes the tree so the change shows. dispatchValue does
	 * the same.
	 */
	public final void dispatchItem(final MenuBuilder cmd, final ItemSelection2 selection) {
		final ViewServices ctx = cmd.target;
		owner.setRecursive(false);
		TreeStatusUpdater.refreshTree(ctx.getContext());
	}

	/**
	 * Always applicable, whatever the selection.
	 */
	public final boolean matchItem(final ItemSelection2 selection, final MenuContext context) {
		return true;
	}

	public final void dispatchValue(final MenuBuilder cmd, final MenuContext context) {
		final ViewServices ctx = cmd.target;
		owner.setRecursive(false);
		TreeStatusUpdater.refreshTree(ctx.getContext());
	}
}
