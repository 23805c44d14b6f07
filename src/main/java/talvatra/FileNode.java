package talvatra;

/**
 * A tag in the branch and tag browser: an entry of the tags directory, listed in the table only.
 */
public final class FileNode extends RevisionEntry {
  public FileNode(RepositoryLocation2 location, String name, long revision) {
    super(location, name, revision);
  }
}
