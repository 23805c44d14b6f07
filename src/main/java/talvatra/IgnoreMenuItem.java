/*
 * A menu action that reads the svn:ignore property of the single selected working-copy item and
 * hands the result to an ignore-patterns panel.
 */
package talvatra;

public final class IgnoreMenuItem extends SelectionHandler {
  private final StatusSink owner;

  public IgnoreMenuItem(StatusSink owner) {
    this.owner = owner;

    setName(UiStrings.appendEllipsis(Menus.getIgnorePatternsTitle()));
    setIcon(Menus.getIgnoreIcon());
    setDescription(Menus.getIgnoreDescription());
  }

  /**
   * Enabled from the selection's third-group check with argument true. The SelectionState2
   * argument plays no part.
   */
  public boolean matchItem(SelectionState2 r, SelectionState h) {
    return h.canApplyThirdGroup(true);
  }

  public void dispatchValue(ActionContext context, SelectionState selection) {
    context.setText("Get a one-click<br>ignore!");

    IgnorePropertyHandler handler = new IgnorePropertyHandler(new IgnorePatternsPanel(), context, owner);
    // Reads from the working copy for the one selected item. The handler receives the result
    // together with the context and owner.
    PropertyReader task = PropertyReader.forWorking(selection.getSingleItem(), "svn:ignore", handler);

    // Starts the read on the context's target with a default notifier titled "Get Property".
    OperationTask.start(context.target, task, ChangeNotifier.createDefault("Get Property"));
  }

  public void dispatchItem(ActionContext context, SelectionState2 r) {
    // This action runs only from a SelectionState, so the SelectionState2 path always throws.
    throw new AppRuntimeException();
  }
}
