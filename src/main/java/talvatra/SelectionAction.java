package talvatra;

public final class SelectionAction extends ResourceHolder {

  public SelectionAction(final TableBinder controller) {
    super(controller);
    setName(UiStrings.getCommitText());
  }

  private boolean isActionAllowed() {
    return binder.canApply();
  }

  private void runAction() {
    binder.isReady();
  }

  public void perform(final ActionEvent2 event) {
    runAction();
  }

  /**
   * Enablement is asked of the binder on every query, so it always follows canApply().
   */
  public boolean isEnabled(final ActionEvent2 event) {
    return isActionAllowed();
  }
}
