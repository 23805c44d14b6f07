package talvatra;

/**
 * One changed path of a revision in the repository-changes panel: the path relative to the
 * project's location where it lies beneath it (item, located in the working copy) and the changed
 * repository path itself (path, shown and sorted).
 */
public final class LogRow {
  public final RepoPath item;
  public final RepoPath path;
  public final long revision;
  /**
   * Null, with copyRevision -1, for a path without a copy source.
   */
  public final RepoPath copyPath;
  public final long copyRevision;
  public final ChangeType2 kind;

  public LogRow(RepoPath item, RepoPath path, long revision, RepoPath copyPath, long copyRevision, ChangeType2 kind) {
    this.item = item;
    this.path = path;
    this.revision = revision;
    this.copyPath = copyPath;
    this.copyRevision = copyRevision;
    this.kind = kind;
  }
}
