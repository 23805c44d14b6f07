/*
 * Offers a local-changes comparison for a selection. matchItem decides whether it applies.
 * dispatchItem or dispatchValue opens a ProjectFrame tab, attaches a filter and four actions, then
 * hands an export task for that filter to the action target's log context. getFullName and
 * getShortName label the two sides of a comparison.
 */
package talvatra;

public final class LocalChangesTab extends SelectionHandler implements NameProvider {
	private final HostFrame repository;
	private final Host context;

	public LocalChangesTab(HostFrame repository, Host context) {
		Assertions2.notNull(repository);
		Assertions2.notNull(context);
		this.repository = repository;
		this.context = context;
		this.setName(ChangeReportInfo.getTitle());
		this.setIcon(Icons.getChangeReportIcon());
		this.setDescription(ChangeReportInfo.getDescription());
	}

	public final boolean matchItem(SelectionState2 selection, SelectionState state) {
		boolean applicable = state.canApplyThirdGroup(true);
		boolean supported = selection.containsAny(OpenCompareTask.supportedTypes);
		// Either condition alone is enough; both are evaluated before the result is combined.
		return applicable || supported;
	}

	public final void dispatchItem(ActionContext action, SelectionState2 selection) {
		// The title counts the selection, e.g. 1 gives '1 File' and 3 gives '3 Files'; createTab
		// then appends ' - Local Changes'.
		ProjectFrame frame = this.createTab(selection.size() == 1 ? "1 File" : (new StringBuffer()).append(selection.size()).append(" Files").toString());
		ItemSetFilter filter = new ItemSetFilter(selection.items, frame, this.context.getProvider().getOptions());
		this.addPanels(frame, filter);
		action.target.getLogContext().visit(ExportTask.create(action.target, filter));
	}

	public final void dispatchValue(ActionContext action, SelectionState state) {
		// Handles a single item and uses its path string as the title.
		ProjectFrame frame = this.createTab(PathUtils.toPathString(state.getSingleItem().path2));
		StatusSetFilter filter = new StatusSetFilter(state.getSingleItem(), frame, this.context.getProvider().getOptions());
		this.addPanels(frame, filter);
		action.target.getLogContext().visit(ExportTask.create(action.target, filter));
	}

	private static String formatBaseName(ItemComparison comparison) {
		ItemPair pair = comparison.pair;
		ChangeEntry2 entry = pair.location;
		StringBuffer buffer;
		(buffer = new StringBuffer()).append(comparison.getLeftName());
		buffer.append(" (");
		// Shows the cached revision when the pair's location has one, otherwise 'Base', e.g. 'name
		// (Base)'.
		if (entry != null && entry.getCachedRevision() != null) {
			buffer.append(entry.getCachedRevision());
		} else {
			buffer.append("Base");
		}

		buffer.append(")");
		return buffer.toString();
	}

	private static String formatWorkingName(ItemComparison comparison) {
		return (new StringBuffer()).append(comparison.getLeftName()).append(" (Working Copy)").toString();
	}

	private ProjectFrame createTab(String title) {
		ProjectBundle bundle = new ProjectBundle(this, new ChangeRenderer(), new SortComparator(new QueryNameConverter()));
		CompareSettings settings = this.context.getSettings();
		return new ProjectFrame(this.repository, bundle, settings, (new StringBuffer()).append(title).append(" - Local Changes").toString(),
								this.repository.getDocument().getRepositoryContext(), false);
	}

	private void addPanels(ProjectFrame frame, AbstractChangeSetOperation filter) {
		// The refresh action reruns the same filter through a new export task. All four actions
		// share the frame's file system, and finishActions is called only after all of them are
		// registered.
		frame.onSelectionChangedSimple(new RefreshAction3(ExportTask.create(this.repository.getDocument(), filter), frame.getFileSystem()), false);
		frame.onSelectionChangedWithUpdate(new CompareAction2(this.repository, this.context.getProvider(), frame.getFileSystem()), false);
		frame.onSelectionChangedWithUpdate(new DispatchingAction(this.repository, ((ViewFrame) frame).context, frame.getFileSystem()), false);
		frame.onSelectionChangedWithUpdate(new ShowLogAction(this.repository, this.context, frame.getFileSystem(), ((ViewFrame) frame).context), false);
		frame.finishActions();
	}

	/**
	 * The full name marks the working-copy side, e.g. 'name (Working Copy)'.
	 */
	public final String getFullName(ItemComparison comparison) {
		return formatWorkingName(comparison);
	}

	public final String getShortName(ItemComparison comparison) {
		return formatBaseName(comparison);
	}

}
