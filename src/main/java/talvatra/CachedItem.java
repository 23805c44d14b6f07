package talvatra;

/**
 * A leaf of the grouped revision tree: one cached log entry. Its arguments hold the entry, so a
 * next depth (the entry's paths) can be made from it.
 */
public final class CachedItem extends TreeNode3 {
  private final LogEntry2 item;

  public CachedItem(RootNode root, TreeNode3 parent, LogEntry2 item) {
    super(root, parent, new Object[] {item}, item.getName());
    this.item = item;
  }

  public final LogEntry2 getItem() {
    return item;
  }
}
