package talvatra;

/**
 * Toggle "Remote Changed Files": whether the file table shows the files changed in the
 * repository, once the remote state has been loaded.
 */
public final class BooleanSettingOption extends FileFilterAction {
  public BooleanSettingOption() {
    setName(FileTableTexts.getRemoteChangedLabel());
    setDescription(FileTableTexts.getRemoteChangedTooltip());
  }

  public final void applyFilter(ViewSettings settings, TreeTablePanel panel, boolean active) {
    settings.viewRemoteChanged = active;
  }

  public final boolean accepts(ViewSettings settings) {
    return settings.viewRemoteChanged;
  }
}
