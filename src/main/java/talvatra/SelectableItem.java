package talvatra;

/**
 * A row of the Smart Move table: a detected move (the missing file and the unversioned file that
 * looks like it) and whether the user keeps it. Rows start checked.
 */
public final class SelectableItem {
  public final ScoredPair data;
  public boolean selected = true;

  public SelectableItem(ScoredPair data) {
    this.data = data;
  }

  /**
   * The missing file, where the move starts.
   */
  public final RepositoryPath getFirstFile() {
    return data.first;
  }

  /**
   * The unversioned file, where the move ends.
   */
  public final RepositoryPath getSecondFile() {
    return data.second;
  }
}
