package talvatra;

/**
 * Action, initiating an update check.
 */
public final class RefreshAction extends ActionBase implements ActionHandler3 {
  private final UpdateChecker2 updateChecker;
  private final Visitor visitor;
  private final IgnoreHandler errorHandler;
  private final UpdateCheckSettings settings;

  public RefreshAction(final UpdateChecker2 updateChecker, final UpdateCheckSettings settings, final Visitor visitor, final IgnoreHandler aListener) {
    // All four collaborators are required.
    Assert2.notNull(updateChecker);
    Assert2.notNull(settings);
    Assert2.notNull(visitor);
    Assert2.notNull(aListener);

    this.updateChecker = updateChecker;
    this.settings = settings;
    this.visitor = visitor;
    errorHandler = aListener;

    setName(UpdateCheckStrings.localizedCheckForUpdates());
    setDescription(UpdateCheckStrings.checkForUpdatesDescription());
  }

  public final void perform2() {
    // Runs the check with the stored settings, error handler and visitor.
    updateChecker.checkForUpdates(settings, true, errorHandler, visitor);
  }

  /**
   * The enabled state follows the event.
   */
  public final void handle(final ActionEvent2 event) {
    setEnabled(event.enabled);
  }
}
