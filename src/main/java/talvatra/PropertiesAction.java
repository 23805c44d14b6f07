package talvatra;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Edit Properties of the single selected file or directory: reads its current and its base
 * properties, shows them in the editor and, if confirmed, sets the changed ones.
 */
public final class PropertiesAction extends SelectionHandler {
  private final StatusSink sink;

  public PropertiesAction(StatusSink sink) {
    Assertions2.notNull(sink);
    this.sink = sink;
    setName(EditPropertiesStrings.getTitle());
    setDescription(EditPropertiesStrings.getDescription());
  }

  public final boolean matchItem(SelectionState2 list, SelectionState state) {
    return (list.isSingle() && list.isAllMode3()) || state.canApplyThirdGroup(true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 list) {
    edit(context, list.first());
  }

  public final void dispatchValue(ActionContext context, SelectionState state) {
    edit(context, state.getSingleItem());
  }

  /**
   * The current values come first; the dialog opens once the base values have been read too.
   */
  private void edit(ActionContext context, CommandTarget item) {
    PropertySetDispatcher dispatcher = new PropertySetDispatcher(new ListPanel(), context.target, sink);
    OperationTask.start(context.target, new PropertyReader(item, null, SVNRevision.WORKING, new DispatchingHandler(dispatcher, false)),
        ChangeNotifier.createDefault("Get Properties"));
    OperationTask.start(context.target, new PropertyReader(item, null, SVNRevision.BASE, new DispatchingHandler(dispatcher, true)),
        ChangeNotifier.createDefault("Get Properties"));
  }
}
