/*
 * Command that routes on whether the action context has a selection: if it does, it matches and
 * dispatches the item selection; otherwise it uses the selection context. Subclasses supply the
 * match method and both dispatch methods.
 */
package talvatra;

public abstract class SelectionHandler extends BaseCommand2 {
  public abstract boolean matchItem(SelectionState2 selection, SelectionState selectionState);

  public abstract void dispatchItem(ActionContext context, SelectionState2 selection);

  public abstract void dispatchValue(ActionContext context, SelectionState selectionState);

  public final boolean matchNode(ActionContext context) {
    if (context.target.getSource() == null) {
      return false;
    }

    // Only one argument carries real data; the other is its EMPTY constant.
    return matchItem(context.hasSelection() ? context.getSelection() : SelectionState2.EMPTY,
                     !context.hasSelection() ? context.getSelectionContext() : SelectionState.EMPTY);
  }

  public final void handleNode(ActionContext context) {
    if (context.hasSelection()) {
      dispatchItem(context, context.getSelection());
    } else {
      dispatchValue(context, context.getSelectionContext());
    }
  }

  /**
   * Events must be ActionContext instances, or the cast throws.
   */
  public final void perform(ActionEvent2 e) {
    handleNode(((ActionContext)e));
  }

  public final boolean isEnabled(ActionEvent2 e) {
    return matchNode(((ActionContext)e));
  }
}
