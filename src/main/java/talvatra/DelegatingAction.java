/*
 * Action that asks the given DockingLayoutManager to reset its layout; its name and tooltip come
 * from ResetLayoutStrings.
 */
package talvatra;

public final class DelegatingAction extends BaseAction {
  private final DockingLayoutManager delegate;

  public DelegatingAction(DockingLayoutManager delegate) {
    this.delegate = delegate;

    setName(ResetLayoutStrings.getResetLayoutLabel());
    setDescription(ResetLayoutStrings.getResetLayoutTooltip());
  }

  public final void perform2() {
    delegate.resetLayout();
  }
}
