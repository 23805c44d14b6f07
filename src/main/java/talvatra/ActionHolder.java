/*
 * Panel base that builds two actions lazily, creating each on first request and reusing it
 * afterwards. The OK-labelled action calls refresh(), which by default sets result 2. The
 * Cancel-labelled action sets result 1 through runAction. refresh and getRefreshAction are not
 * final, so subclasses may replace them.
 */
package talvatra;

public abstract class ActionHolder extends BasePanel {
  private BaseAction refreshAction;
  private BaseAction retryAction;

  public BaseAction getRefreshAction() {
    if (this.refreshAction == null) {
      this.refreshAction = new BaseAction(UiStrings.getOkText()) {
        public final void perform2() {
          ActionHolder.this.refresh();
        }
      };
    }

    return this.refreshAction;
  }

  public final BaseAction getRetryAction() {
    if (this.retryAction == null) {
      this.retryAction = new BaseAction(UiStrings.getCancelText()) {
        private final int actionType = 1;

        public final void perform2() {
          ActionHolder.this.runAction(this.actionType);
        }
      };
    }

    return this.retryAction;
  }

  public void refresh() {
    runAction(2);
  }

  /**
   * Closes the pane with the given action type as its result.
   */
  public final void runAction(int actionType) {
    setResult(actionType);
  }
}
