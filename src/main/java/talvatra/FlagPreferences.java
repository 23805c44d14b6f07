package talvatra;

/**
 * Toggle "Files From Subdirectories": the file table lists the files of the whole subtree of the
 * selected directory, or only its own.
 */
public final class FlagPreferences extends FileFilterAction {
  public FlagPreferences() {
    setName(FileTableTexts.getSubdirectoriesLabel());
    setDescription(FileTableTexts.getSubdirectoriesTooltip());
  }

  public final void applyFilter(ViewSettings settings, TreeTablePanel panel, boolean active) {
    settings.viewRecursive = active;
    panel.flatten = active;
  }

  public final boolean accepts(ViewSettings settings) {
    return settings.viewRecursive;
  }
}
