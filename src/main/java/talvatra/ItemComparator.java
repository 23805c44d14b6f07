package talvatra;

public final class ItemComparator implements Ranker {

    private final HashableItem context;

    public ItemComparator(final HashableItem context) {
        this.context = context;
    }

    /**
     * Ranks a tree node against the fixed context hash by comparing it null-safe with the hash of
     * the node's item.
     */
    public final int rank(final AvlNode element) {
        final HashableItem item = ((IndexedTreeNode) element).getHashable();
        return Comparisons.compareNullSafe(new Integer(context.getHash()), item != null ? new Integer(item.getHash()) : null);
    }
}
