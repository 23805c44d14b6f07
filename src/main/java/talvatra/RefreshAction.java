/*
 * Action that runs an update check with the given settings, status sink and visitor, and takes its
 * enabled state from action events.
 */
package talvatra;

/**
 * Action, initiating an update check.
 */
public final class RefreshAction extends BaseAction implements ActionHandler3 {
  private final UpdateChecker2 updateChecker;
  private final Visitor visitor;
  private final StatusSink errorHandler;
  private final UpdateCheckSettings settings;

  public RefreshAction(final UpdateChecker2 updateChecker, final UpdateCheckSettings settings, final Visitor visitor, final StatusSink aListener) {
    // All four collaborators must be non-null.
    Assertions2.notNull(updateChecker);
    Assertions2.notNull(settings);
    Assertions2.notNull(visitor);
    Assertions2.notNull(aListener);

    this.updateChecker = updateChecker;
    this.settings = settings;
    this.visitor = visitor;
    errorHandler = aListener;

    setName(UpdateCheckStrings.localizedCheckForUpdates());
    setDescription(UpdateCheckStrings.checkForUpdatesDescription());
  }

  public final void perform2() {
    updateChecker.checkForUpdates(settings, true, errorHandler, visitor);
  }

  public final void handle(final ActionEvent2 event) {
    // The enabled state follows each event as it arrives.
    setEnabled(event.enabled);
  }
}
