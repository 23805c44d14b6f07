/*
 * Holds five settings groups, each created on first access and stored under a fixed key. applyTo
 * copies the working-copy settings from the project settings into the SVN options adapter.
 * getLayout returns null unless the current license has license dates. writeTo writes the fields
 * as they are, so a group never requested is written as null.
 */
package talvatra;

public final class SettingsHolder2 implements Persistable {
  private RepositoryLayout2 repositoryLayoutSettings;

  private EncodingSetting textFileSettings;

  private HistorySettings tmateSettings;

  private ApplicationSettings2 actionSettings;

  private WindowLayoutState uiSettings;

  /**
   * Created on first call; later calls return the same object.
   */
  public final ApplicationSettings2 getProjectSettings() {
    if (actionSettings == null) {
      actionSettings = new ApplicationSettings2();
    }

    return actionSettings;
  }

  public final HistorySettings getHistorySettings() {
    if (tmateSettings == null) {
      tmateSettings = new HistorySettings();
    }

    return tmateSettings;
  }

  public final RepositoryLayout2 getLayout() {
    // Checked before creating the object, so without license dates none is made; readFrom can
    // still fill the field.
    if (!License.getCurrent().hasLicenseDates()) {
      return null;
    }

    if (repositoryLayoutSettings == null) {
      repositoryLayoutSettings = new RepositoryLayout2();
    }

    return repositoryLayoutSettings;
  }

  public final EncodingSetting getEncodingSetting() {
    if (textFileSettings == null) {
      textFileSettings = new EncodingSetting();
    }

    return textFileSettings;
  }

  public final WindowLayoutState getUiSettings() {
    if (uiSettings == null) {
      uiSettings = new WindowLayoutState();
    }

    return uiSettings;
  }

  public final void applyTo(SvnOptionsAdapter options) {
    ClientConfig config;
    ExecutionMode globalIgnoresOption;
    boolean globalIgnores;
    boolean useClientIgnores;
    PatternList2 ignorePatterns;

    config = getProjectSettings().getWorkingCopySettings();

    options.useCommitTimes = config.useCommitTimes;
    options.useAutoProperties = config.useAutoProps;

    globalIgnoresOption = config.getGlobalIgnoreOption();

    // Command-line mode uses the client ignores with no patterns. Custom mode turns them off and
    // supplies the configured patterns. Any other mode turns them off with no patterns.
    if (globalIgnoresOption == ExecutionMode.commandLineMode) {
      globalIgnores = true;
      useClientIgnores = globalIgnores;
      ignorePatterns = null;
    } else if (globalIgnoresOption == ExecutionMode.customMode) {
      useClientIgnores = false;
      ignorePatterns = config.getGlobalIgnorePatterns();
    } else {
      globalIgnores = false;
      useClientIgnores = globalIgnores;
      ignorePatterns = null;
    }

    options.setIgnoreSource(useClientIgnores, ignorePatterns);
    options.eolStyle = config.getEolStyle().value;

    options.needsLockMode = config.getNeedsLock();
    options.keywordsSource = config.getKeywordSubstitution();

    // Binary extensions come from the application-wide settings, not the project.
    options
        .setIgnoredExtensions(AppSettings.getInstance().getBinaryExtensions());
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    // These keys must match the ones readFrom uses.
    writer.setObject("repositoryLayout", repositoryLayoutSettings, Keys.DEFAULT);
    writer.setObject("textFileSettings", textFileSettings, Keys.DEFAULT);
    writer.setObject("actionSettings", actionSettings, Keys.DEFAULT);

    writer.setObject("tmateSettings", tmateSettings, Keys.DEFAULT);
    writer.setObject("uiSettings", uiSettings, Keys.DEFAULT);
  }

  /**
   * The first two reads fall back to the current field value, and the last three to null. A null
   * group is rebuilt with defaults by its getter; for example, a store without "uiSettings" leaves
   * getUiSettings to create a fresh WindowLayoutState.
   */
  public final void readFrom(TypedPropertyStore input) throws AppException {
    repositoryLayoutSettings = (RepositoryLayout2) input.readObjectOrDefault(
        "repositoryLayout", repositoryLayoutSettings, Keys.DEFAULT);

    textFileSettings = (EncodingSetting) input.readObjectOrDefault(
        "textFileSettings", textFileSettings, Keys.DEFAULT);

    actionSettings = (ApplicationSettings2) input.readObjectOrDefault(
        "actionSettings", null, Keys.DEFAULT);

    tmateSettings = (HistorySettings) input.readObjectOrDefault("tmateSettings",
        null, Keys.DEFAULT);
    uiSettings = (WindowLayoutState) input.readObjectOrDefault("uiSettings", null,
        Keys.DEFAULT);
  }
}
