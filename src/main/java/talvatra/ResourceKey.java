/*
 * A tree node for a repository entry within a log entry; its text argument is the entry name in
 * brackets followed by the path, for example name "a" and path "/x" give "[a]/x". Equality and
 * hash combine the LogEntry2 with the superclass's, so the same resource under two log entries
 * gives two different keys.
 */
package talvatra;

public final class ResourceKey extends TreeNode3 {
  private LogEntry2 entry;

  public ResourceKey(RootNode root, TreeNode3 parent, LogEntry2 entry, RepositoryEntry resourceEntry) {
    super(root, parent, new Object[] {resourceEntry}, "[" + resourceEntry.getName() + "]" +
                                                        resourceEntry.getPath());
    this.entry = entry;
  }

  public final boolean equals(Object v) {
    if (!(v instanceof ResourceKey)) {
      return false;
    }

    ResourceKey key = (ResourceKey) v;
    // entry must not be null, or equals throws NullPointerException.
    return this.entry.equals(key.entry) && super.equals(v) ? true : false;
  }

  public final int hashCode() {
    return this.entry.hashCode() + super.hashCode();
  }
}
