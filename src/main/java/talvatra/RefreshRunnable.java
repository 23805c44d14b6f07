package talvatra;

/**
 * Run when a compare or revert that a change report started has ended: reloads the report.
 */
public final class RefreshRunnable implements Runnable {
  private final RevisionTreeNode2 node;

  public RefreshRunnable(RevisionTreeNode2 node) {
    Assertions2.notNull(node);
    this.node = node;
  }

  public void run() {
    node.model.execute();
  }
}
