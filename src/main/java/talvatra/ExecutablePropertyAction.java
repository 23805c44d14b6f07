/*
 * A selection action that matchItem accepts when items.isAllMode3() holds. On dispatch, it starts
 * an OperationTask that runs ExecutablePropertyChanger on the items, reusing one
 * ExecutablePropertyPanel. The panel is created on first use.
 */
package talvatra;

public final class ExecutablePropertyAction extends SelectionHandler
{
  private final StatusSink context;
  private ExecutablePropertyPanel executableCache;

  public ExecutablePropertyAction(StatusSink context)
  {
    Assertions2.notNull(context);
    this.context = context;

    setName(ChangeExecutableTexts.getTitle());
    setDescription(ChangeExecutableTexts.getDescription());
  }

  public final boolean matchItem(SelectionState2 items, SelectionState selection)
  {
    return items.isAllMode3();
  }

  public final void dispatchValue(ActionContext e, SelectionState selection)
  {
  }

  public final void dispatchItem(ActionContext e, SelectionState2 items)
  {
    // The panel is created once and shared by later dispatches.
    if (executableCache == null)
    {
      executableCache = new ExecutablePropertyPanel();
    }
    OperationTask.start(e.target, new ExecutablePropertyChanger(context, executableCache, items, e.target), ChangeNotifier.createDefault("Get Executable Property"));
  }
}
