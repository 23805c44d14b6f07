/*
 * Takes the items found for a smart move, selects them and lets the status sink confirm. It then
 * starts a copy/move task on the items the selection holds.
 */
package talvatra;

import java.util.Set;

/**
 * Starts a smart move for the given items.
 */
public final class MoveAction {
	private final NodeSelection selection;

	private final ActionContext host;
	private final StatusSink errorHandler;

	public MoveAction(final NodeSelection aSelection, final ActionContext invoker, final StatusSink aListener) {
		selection = aSelection;
		host = invoker;
		errorHandler = aListener;
	}

	public final void run2(final Set items) {
		SwingUtils.runOnEdt(new Runnable() {
			public void run() {
				// An empty set shows a no-matches message and ends the run.
				if (items.isEmpty()) {
					errorHandler.removeEntry(SmartMoveStrings.getNoMatchesMessage(), SmartMoveStrings.getTitleText());
					return;
				}

				selection.select(items);

				// If accept returns false, the move is cancelled.
				if (!errorHandler.accept(selection)) {
					return;
				}
				
				// Items are read back from the selection after accept, so any change made during
				// confirmation is what gets moved.
				final Set set = selection.getItems();
	    		final ProjectContext context = host.target;
	    		OperationTask.start(context, new CopyMoveExecutor(set), ChangeNotifier.createDefault("Smart Move"));
			}
		});
	}
}
