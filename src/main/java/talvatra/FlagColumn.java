package talvatra;

/**
 * Toggle "Ignored Files": whether the file table shows ignored files.
 */
public final class FlagColumn extends FileFilterAction {
  public FlagColumn() {
    setName(FileTableTexts.getIgnoredLabel());
    setDescription(FileTableTexts.getIgnoredTooltip());
  }

  public final void applyFilter(ViewSettings settings, TreeTablePanel panel, boolean active) {
    settings.viewIgnoredFiles = active;
  }

  public final boolean accepts(ViewSettings settings) {
    return settings.viewIgnoredFiles;
  }
}
