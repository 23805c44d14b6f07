package talvatra;

/**
 * A leaf of the grouped revision tree: one cached log entry, timed by its date like the groups, so
 * the leaves are ordered as they are. Its arguments hold the entry, so a next depth (the entry's
 * paths) can be made from it.
 */
public final class CachedItem extends TimedOperation {
  private final LogEntry2 item;

  public CachedItem(RootNode root, TreeNode3 parent, LogEntry2 item) {
    super(root, parent, new Object[] {item}, item.getName(), item.getDate());
    this.item = item;
  }

  public final LogEntry2 getItem() {
    return item;
  }
}
