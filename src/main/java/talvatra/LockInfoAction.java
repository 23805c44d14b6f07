/*
 * Action for a single item that starts a background lock-info scan. The scan calls runLocked with
 * its results, which builds a details panel and hands it to the status sink on the event thread.
 */
package talvatra;

public final class LockInfoAction extends SelectionHandler {
	private final StatusSink repository;

	public LockInfoAction(final StatusSink repo) {
		repository = repo;
		setName(LockStrings.getShowInfoLabel());
		setDescription(LockStrings.getShowInfoTooltip());
	}

	public final void dispatchItem(final ActionContext cmd, final SelectionState2 selection) {
		final ProjectContext panel = cmd.target;
		final ChangeEntry2 item = selection.first();
		if (item == null) {
			return;
		}

		// This action is passed as the callback that later receives runLocked.
		final StatusScanTask task = new StatusScanTask(item, this);
		OperationTask.start(panel, task,
				ChangeNotifier.createDefault("Scan Lock Info"));
	}

	public final boolean matchItem(final SelectionState2 selection, final SelectionState context) {
		// Matches only when exactly one item is selected and isAllMode2 holds.
		if (!selection.isSingle() || !selection.isAllMode2()) {
			return false;
		}
		return true;
	}

	public final void dispatchValue(final ActionContext cmd, final SelectionState context) {
		// Always throws, so this action handles item selections only.
		throw new UnknownChangeException();
	}

	public final void runLocked(final NodeLocator context, final LockStatus lockStatus, final LockInfo lockInfo, final boolean createIsLocal) {
		final EntryDetailsPanel panel = new EntryDetailsPanel(PathUtils.toPathString(context), lockStatus, lockInfo, createIsLocal);
		// The panel is built on the calling thread; only its delivery to the sink moves to the
		// event thread.
		SwingUtils.runOnEdt(new Runnable() {
				public void run() {
					repository.accept(panel);
				}
		});
	}
}
