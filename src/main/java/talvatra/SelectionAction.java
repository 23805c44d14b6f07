package talvatra;

public final class SelectionAction extends ResourceHolder {

  public SelectionAction(final SelectionContext controller) {
    super(controller);
    setName(UiStrings.getCommitText());
  }

  private boolean isActionAllowed() {
    return context.canExecute();
  }

  private void runAction() {
    context.execute();
  }

  public void perform(final ActionEvent2 event) {
    runAction();
  }

  /**
   * Enablement is asked of the context on every query, so it always follows canExecute().
   */
  public boolean isEnabled(final ActionEvent2 event) {
    return isActionAllowed();
  }
}
