/*
 * Selection action that reads the svn:externals property of one selected working item. matchItem
 * enables it when canApplyThirdGroup(true) holds. dispatchValue wraps a ValueCallback (a new
 * ItemPanel, the action context and the status sink) in a PropertyReader for the single item and
 * starts it as an OperationTask labelled "Get Property". dispatchItem always throws.
 */
package talvatra;

public final class ExternalsPropertyEditor
        extends SelectionHandler {
  private final StatusSink sink;

  public ExternalsPropertyEditor(StatusSink sink) {
    Assertions2.notNull(sink);
    this.sink = sink;
    super.setName(ExternalsStrings.getTitle());
    super.setDescription(ExternalsStrings.getDescription());
  }

  public final boolean matchItem(SelectionState2 selectionState2, SelectionState selectionState) {
    return selectionState.canApplyThirdGroup(true);
  }

  public final void dispatchValue(ActionContext params, SelectionState selectionState) {
    ValueCallback cc =
            new ValueCallback(new ItemPanel(params.target, params.target.getRepositoryContext(), RepositoryProfiles.getInstance()), params, sink);

    PropertyReader getPropOp = PropertyReader.forWorking(selectionState.getSingleItem(), "svn:externals", cc);

    OperationTask.start(params.target, getPropOp, ChangeNotifier.createDefault("Get Property"));
  }

  public final void dispatchItem(ActionContext actionContext, SelectionState2 s) {
    throw new AppRuntimeException();
  }

}
