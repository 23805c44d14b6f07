/*
 * Answers the settings lookups of several client interfaces from one ContextOwner.
 * Per-working-copy values (commit, history, layout, log and encoding settings) are read from the
 * owner's workingCopy field at each call, so they follow later changes to it. Application-wide
 * values come from the action settings of AppSettings. Without a working copy, history and layout
 * give null, while the log and encoding settings fall back to the project defaults. getProvider
 * and getSelection return this same object.
 */
package talvatra;

/**
 * Adapts a {@link ContextOwner} to special
 * client interfaces.
 */
public final class ContextProvider implements OptionsProvider, Source,
    ModelProvider2, SettingsOptions, Host {
  private final ContextOwner owner;

  public ContextProvider(ContextOwner owner) {
    this.owner = owner;
  }

  public final CommitSettings getRootNode() {
    // Requires the owner to have a working copy: the field is dereferenced with no null check,
    // unlike the sibling lookups.
    return owner.workingCopy.settings.getProjectSettings().getCommitSettings();
  }

  /**
   * Gives null rather than a default when there is no working copy, so callers must handle null.
   */
  public final HistorySettings getRepositoryOrNull() {
    WorkingCopySettings wcSettings = owner.workingCopy;
    if (wcSettings == null) {
      return null;
    } else {
      return wcSettings.settings.getHistorySettings();
    }
  }

  /**
   * Application-wide: the result does not depend on the owner or its working copy.
   */
  public final OptionsSettings getOptions2() {
    return AppSettings.getInstance().getAction().getOptionsSettings();
  }

  /**
   * Without a working copy (the repository browser), the project defaults supply the log settings.
   */
  public final LogViewSettings getConfiguration() {
    WorkingCopySettings wcSettings = this.owner.workingCopy;
    return (wcSettings == null ? ProjectDefaults.getInstance().getSettings() : wcSettings.settings).getProjectSettings().getLogSettings();
  }

  public final RepositoryLayout2 getModel2() {
    WorkingCopySettings settings = this.owner.workingCopy;
    if (settings == null) {
      return null;
    } else {
      return settings.settings.getLayout();
    }
  }

  public final ViewSettings2 getSvnProvider() {
    return AppSettings.getInstance().getAction().getViewSettings();
  }

  public final FileCompareSettings getFileCompareSettings() {
    return AppSettings.getInstance().getAction().getFileCompareSettings();
  }

  public final EditorConfig getModel() {
    return AppSettings.getInstance().getAction().getEditorConfig();
  }

  public final ConflictMergeSettings getSvnEnvironment() {
    return AppSettings.getInstance().getAction().getConflictMergeSettings();
  }

  /**
   * Falls back to the project defaults' encoding when there is no working copy, the same source
   * getNavigatorView uses.
   */
  public final EncodingSetting getOptions() {
    WorkingCopySettings wcSettings = this.owner.workingCopy;
    if (wcSettings == null) {
      return ProjectDefaults.getInstance().getSettings().getEncodingSetting();
    } else {
      return wcSettings.settings.getEncodingSetting();
    }
  }

  public final ReaderFactory getNavigatorView() {
    WorkingCopySettings wcSettings = this.owner.workingCopy;
    // Both branches call createReader on their encoding settings.
    if (wcSettings == null) {
      // use the default encoding settings
      return ProjectDefaults.getInstance().getSettings().getEncodingSetting()
          .createReader();
    } else {
      return wcSettings.settings.getEncodingSetting().createReader();
    }
  }

  public final CompareSettings getSettings() {
    return AppSettings.getInstance().getAction().getCompareSettings();
  }

  /**
   * Returns this object, exposed through the SettingsOptions interface it implements; getSelection
   * does the same for Source.
   */
  public final SettingsOptions getProvider() {
    return this;
  }

  public final Source getSelection() {
    return this;
  }

  public final CopyMoveHistory getUserAgent() {
    return AppSettings.getInstance().getAction().getCopyMoveHistory();
  }
}
