/*
 * Rolls the selection back to a revision picked in a log list. It is enabled only when the
 * PropertiesModel passed as the event holds exactly one entry. Performing it builds a rollback
 * task for that entry's revision and hands the resolved task to the project's log context.
 */
package talvatra;

public final class SingleItemAction
	extends BaseCommand2
{
	private final ProjectContext context;
	private final NodeLocator selectionModel;


	public SingleItemAction(ProjectContext context, NodeLocator selectionModel)
	{
		Assertions2.isTrue(License.getCurrent().hasLicenseDates());

		this.context = context;
		this.selectionModel = selectionModel;

		this.setName(RevisionActionStrings.rollbackRevisionLabel());
		this.setIcon(Icons.getRevertIcon());
		this.setDescription(RevisionActionStrings.rollbackRevisionDescription());
	}

	private static boolean hasSingleEntry(PropertiesModel sink)
	{
		if (sink.getItems().size() == 1) {
			return true;
		}

		return false;
	}

	private void performAction(PropertiesModel sink)
	{
		// Relies on isEnabled having held, since an empty list would fail here.
		LogEntry3 entry = (LogEntry3) sink.getItems().get(0);
		long newRevision = entry.revision;

		OperationTask task = RollbackOperation.createRollback(this.selectionModel, newRevision, this.context, sink.getNodeContext());

		if (task != null) {
			RepositoryTask executor = sink.resolve(task);

			this.context.getLogContext().visit(executor);
		}
	}

	public void perform(ActionEvent2 event)
	{
		this.performAction((PropertiesModel) event);
	}

	public boolean isEnabled(ActionEvent2 event)
	{
		return hasSingleEntry((PropertiesModel) event);
	}
}
