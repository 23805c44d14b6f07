package talvatra;

public final class LockInfoAction extends MenuItemBase {
	private final IgnoreHandler repository;

	public LockInfoAction(final IgnoreHandler repo) {
		repository = repo;
		setName(LockStrings.getShowInfoLabel());
		setDescription(LockStrings.getShowInfoTooltip());
	}

	public final void dispatchItem(final MenuBuilder cmd, final ItemSelection2 selection) {
		final ViewServices panel = cmd.target;
		final CommandContext item = selection.first();
		// An empty selection does nothing.
		if (item == null) {
			return;
		}

		final StatusScanTask task = new StatusScanTask(item, this);
		MenuActions.start(panel, task,
				Labels.createDefault("Scan Lock Info"));
	}

	public final boolean matchItem(final ItemSelection2 selection, final MenuContext context) {
		// Applicable only to exactly one selected item in all mode.
		if (!selection.isSingle() || !selection.isAllMode2()) {
			return false;
		}
		return true;
	}

	public final void dispatchValue(final MenuBuilder cmd, final MenuContext context) {
		// Value dispatch is not supported and always throws.
		throw new UnknownChangeException();
	}

	/**
	 * The panel is built on the calling thread. Only its hand-off to the handler goes through
	 * runOnEdt.
	 */
	public final void runLocked(final ViewContext context, final LockStatus lockStatus, final LockInfo lockInfo, final boolean createIsLocal) {
		final EntryDetailsPanel panel = new EntryDetailsPanel(Paths2.toPathString(context), lockStatus, lockInfo, createIsLocal);
		SwingUtils.runOnEdt(new Runnable() {
				public void run() {
					repository.accept(panel);
				}
		});
	}
}
