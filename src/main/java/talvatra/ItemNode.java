package talvatra;

/**
 * A node of a tree table: it shows one item, and its children are synchronised with the item's
 * by a TreeEventDispatcher.
 */
public final class ItemNode extends TreeNodeBase {
    public ItemSource item;

    public ItemNode(ItemSource item) {
        this.item = item;
    }

    public final ItemSource getItem() {
        return item;
    }

    public final void setItem(ItemSource item) {
        this.item = item;
    }
}
