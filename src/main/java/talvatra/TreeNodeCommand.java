/*
 * Undoable removal of a line node from a range tree: perform removes the node and reports the
 * removal, and cancel reinserts it at the index recorded at construction and reports the addition.
 */
package talvatra;

public final class TreeNodeCommand extends AbstractCommand {

    // Members

    private final TextBlockLine node;
    private final RangeTree state;
    private final int index;

    public TreeNodeCommand(final LineRoot root, final TextBlockLine node, final RangeTree state) {
        super(root);

        this.node = node;
        this.state = state;

        // The index is taken here, so the command must be built before the node is removed.
        this.index = node.getIndex();
        Assertions2.isTrue(index >= 0);
    }

    public void perform() {
        final boolean found = state.remove(node);
        Assertions2.isTrue(found);

        addListener(ChangeListRegistry.createWithRemoved(node, this));
    }

    public void cancel() {
        state.insert(node, index);

        addListener(ChangeListRegistry.createWithAdded(node, this));
    }
}
