package talvatra;

import java.awt.event.KeyEvent;

/**
 * Annotates a single selected item. A ContentPanel is created on first use and then reused, so
 * settings chosen in it carry over between runs.
 */
public final class AnnotateAction extends SelectionHandler
{
	private final HostFrame context;
	private final Source annotationSource;
	private ContentPanel annotation;

	/**
	 * Enabled only when exactly one item is selected and isAllMode2 holds for the selection.
	 */
	public final boolean matchItem(SelectionState2 selection, SelectionState selectionState)
	{
		return selection.isSingle() && selection.isAllMode2();
	}

	public final void dispatchValue(ActionContext actionContext, SelectionState selectionState)
	{
		// The status-tree form of dispatch is not supported by this action; it always throws.
		throw new AppRuntimeException();
	}

	public final void dispatchItem(ActionContext actionContext, SelectionState2 selection)
	{
		final ProjectContext selectionModel = actionContext.target;
		// The panel is built from the first ProjectContext seen; later calls reuse it even if the
		// context differs.
		if (annotation == null)
			annotation = new ContentPanel(annotationSource, selectionModel, selectionModel, selectionModel.getLogContext());
		annotation.setSelection(NodeUtils.resolveNode(selectionModel.getContext().node, selection.items, selectionModel.getWorkingCopy()));
		// When the settings object does not accept the panel, nothing is started.
		if (!selectionModel.getSettings().accept(annotation))
			return;
		final AuthenticationProvider remoteprovider = annotation.getRevisionFormatter();
		// Only the first selected item is annotated, using the panel's revision formatter.
		OperationTask.start(selectionModel, new AnnotateCommand(selection.first(), remoteprovider, context), ChangeNotifier.createDefault("Annotate"));
	}

	public AnnotateAction(HostFrame mainframe, Source frameprovider)
	{
		context = mainframe;
		annotationSource = frameprovider;
		setName(AnnotateTexts.getTitle());
		setIcon(Icons.getAnnotateIcon());
		setDescription(AnnotateTexts.getDescription());
		setKeyStrokeCodes(KeyEvent.VK_N, Accelerators.acceleratorModifier);
	}
}
