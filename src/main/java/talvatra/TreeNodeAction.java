/*
 * Command that adds one line node to a RangeTree at a fixed row index. cancel removes the same
 * node, and each direction registers a matching added or removed change through
 * ChangeListRegistry.
 */
package talvatra;

public final class TreeNodeAction extends AbstractCommand {
  private final TextBlockLine node;
  private final int rowIndex;
  private final RangeTree handler;

  public TreeNodeAction(LineRoot root, TextBlockLine node, int lineIndex, RangeTree handler) {
    super(root);
    this.node = node;
    this.rowIndex = lineIndex;
    this.handler = handler;
  }

  public final void perform() {
    this.handler.insert(node, rowIndex);
    addListener(ChangeListRegistry.createWithAdded(node, this));
  }

  public final void cancel() {
    // cancel expects that perform ran before; removal must succeed or the assertion fails.
    boolean removed = this.handler.remove(node);

    Assertions2.isTrue(removed);
    addListener(ChangeListRegistry.createWithRemoved(node, this));
  }
}
