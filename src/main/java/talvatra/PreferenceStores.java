package talvatra;

/**
 * The pages of a project's settings: default EOL style and needs-lock of added files, and the
 * scope of the refresh scan. store shows settings in the pages, load writes the pages into
 * settings.
 */
public final class PreferenceStores {
  private final PreferencesPage eolStylePage = new PreferencesPage();
  private final FileTypesPage needsLockPage = new FileTypesPage();
  private final ToggleSettingsPanel scanPage = new ToggleSettingsPanel();
  /**
   * The settings that new projects start with.
   */
  public final SettingsHolder2 extraStore = ProjectDefaults.getInstance().getSettings();

  /**
   * The licence makes no difference to these pages.
   */
  public PreferenceStores(boolean licensed) {
  }

  /**
   * Adds the pages to the dialog.
   */
  public final void accept(ManagedOperation dialog) {
    dialog.putResult(eolStylePage, null);
    dialog.putResult(needsLockPage, null);
    dialog.putResult(scanPage, null);
  }

  public final void store(SettingsHolder2 settings) {
    final ApplicationSettings2 project = settings.getProjectSettings();
    eolStylePage.load(project.getWorkingCopySettings());
    needsLockPage.load(project.getWorkingCopySettings());
    scanPage.applyValue(project.getRefreshSettings());
  }

  public final void load(SettingsHolder2 settings) throws ValidationException {
    final ApplicationSettings2 project = settings.getProjectSettings();
    eolStylePage.save(project.getWorkingCopySettings());
    needsLockPage.save(project.getWorkingCopySettings());
    scanPage.readValue(project.getRefreshSettings());
  }
}
