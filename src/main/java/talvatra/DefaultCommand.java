package talvatra;

/**
 * Command for changing the default settings.
 */
public final class DefaultCommand extends BaseCommand2 {
  private DispatchingListener preferencesPanel;



  public DefaultCommand() {
    setName(SettingsLabels.getDefaultSettingsLabel());
    setDescription(SettingsLabels.getShowDefaultSettingsHint());
  }



  private static boolean isSupported() {
    return true;
  }



  /**
   * Creates the preferences panel on first use and adds that same instance on every later call,
   * loaded each time with the stored defaults.
   */
  private void addPreferencesPage(final ActionEvent3 event)
  {
    if (this.preferencesPanel == null) {
      this.preferencesPanel = new DispatchingListener();
    }
    this.preferencesPanel.start(ProjectDefaults.getInstance().getSettings());
    event.getSink().accept(this.preferencesPanel);
  }



  /**
   * event must be an ActionEvent3; any other type makes the cast throw ClassCastException.
   */
  public final void perform(final ActionEvent2 event)
  {
    addPreferencesPage((ActionEvent3) event);
  }



  /**
   * Always applicable, because isSupported returns true.
   */
  public final boolean isEnabled(final ActionEvent2 event)
  {
    return isSupported();
  }
}
