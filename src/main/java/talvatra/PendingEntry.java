/*
 * Pairs a folder node built from a location and revision text with a numeric revision that starts
 * at -1.
 */
package talvatra;

public final class PendingEntry {
  public final FolderNode entry;
  public long revision = -1L;

  public PendingEntry(RepositoryLocation2 location, String revision) {
    this.entry = new FolderNode(location, revision, 0L, true);
  }
}
