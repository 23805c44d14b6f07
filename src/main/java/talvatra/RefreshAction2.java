/*
 * Action named Refresh that asks its LocationRevisionQuery to refresh when performed.
 */
package talvatra;

public final class RefreshAction2 extends BaseAction {
  private final LocationRevisionQuery refreshTarget;

  public RefreshAction2(LocationRevisionQuery refreshTarget) {
    this.refreshTarget = refreshTarget;
    setName("Refresh");
  }

  public final void perform2() {
    this.refreshTarget.refresh();
  }
}
