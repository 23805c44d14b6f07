/*
 * Opens the preferences dialog: each run builds a new PreferencesDialog, whose constructor copies
 * the stored AppSettings into six pages and arranges them as a tree, with the built-in solver page
 * under the conflict solver page. On confirmation, execute first checks the two pages that can
 * reject input, then writes every page into AppSettings and only then calls the base execute.
 */
package talvatra;

/**
 * Edit menu "Preferences...": the settings that do not belong to a project. The pages show the
 * stored settings; OK writes them back, unless a page rejects its input.
 */
public final class SimpleSettingsPage extends BaseAction {
  public SimpleSettingsPage() {
    setName(PreferenceStrings.localizedTitle());
    setDescription(PreferenceStrings.description());
  }

  public final void perform2() {
    // A new dialog on each run, so the pages always start from the currently stored settings; the
    // returned confirmation is not used because execute has already stored the changes.
    DialogUtils.isConfirmed(new PreferencesDialog(), DialogUtils.getDefaultOwner());
  }

  /**
   * The preferences dialog.
   */
  public static final class PreferencesDialog extends TreeOperation {
    private final StartupPanel startupPage = new StartupPanel();
    private final ToolPanel viewPage = new ToolPanel();
    private final OpenDirectoryCommandPanel directoryCommandPage = new OpenDirectoryCommandPanel();
    private final ScopeSelectionPanel conflictSolverPage = new ScopeSelectionPanel();
    private final ConfigPanelAdapter builtInSolverPage = new ConfigPanelAdapter();
    private final UpdateCheckPage updateCheckPage = new UpdateCheckPage();

    public PreferencesDialog() {
      title = PreferenceStrings.title();
      final AppSettings settings = AppSettings.getInstance();
      // StartupPanel's saveSettings shows the settings, its loadSettings stores the page.
      startupPage.saveSettings(settings.getStartup());
      viewPage.applyState(settings.getAction().getViewSettings());
      directoryCommandPage.onSelectionChanged(settings.getAction().getEditorConfig().getDirectoryCommand());
      conflictSolverPage.saveSettings(settings.getAction().getConflictMergeSettings());
      builtInSolverPage.load(settings.getAction().getConflictMergeSettings());
      updateCheckPage.load(settings.getUpdateCheck());
      createNode(startupPage.getComponent(), startupPage.getTitle(), null);
      createNode(viewPage.getComponent(), viewPage.getTitle(), null);
      createNode(directoryCommandPage.getComponent(), directoryCommandPage.getTitle(), null);
      // Kept so that the built-in solver page can be added as its child in the tree.
      final OperationNode conflicts = createNode(conflictSolverPage.getComponent(), conflictSolverPage.getTitle(), null);
      createNode(builtInSolverPage.getComponent(), builtInSolverPage.getTitle(), conflicts);
      createNode(updateCheckPage.getComponent(), updateCheckPage.getTitle(), null);
    }

    public final void execute() {
      final AppSettings settings = AppSettings.getInstance();
      try {
        // Every page is checked, on scratch settings, before any is written.
        directoryCommandPage.onApply(new FileManagerSettings());
        builtInSolverPage.save(new ConflictMergeSettings());
        // The real settings are written only after both scratch checks pass; if the built-in page
        // fails at the scratch step, the directory command has not been touched.
        directoryCommandPage.onApply(settings.getAction().getEditorConfig().getDirectoryCommand());
        builtInSolverPage.save(settings.getAction().getConflictMergeSettings());
      } catch (OperationException e) {
        // The error is reported and super.execute is not reached; nothing from the remaining pages
        // is written.
        ErrorReporter.getInstance().report(e);
        return;
      }
      // The remaining pages have no checks here and are written only after the two checked pages
      // have been stored.
      startupPage.loadSettings(settings.getStartup());
      viewPage.saveState(settings.getAction().getViewSettings());
      // Mirrors the constructor's saveSettings call on this page, in the same way as the startup
      // page.
      conflictSolverPage.loadSettings(settings.getAction().getConflictMergeSettings());
      updateCheckPage.save(settings.getUpdateCheck());
      super.execute();
    }
  }
}
