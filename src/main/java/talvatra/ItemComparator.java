package talvatra;

public final class ItemComparator implements Ranker {

    private final HashableItem context;

    public ItemComparator(final HashableItem context) {
        this.context = context;
    }

    /**
     * Ranks a tree node against the fixed context hash by comparing it null-safe with the node's
     * entry key.
     */
    public final int rank(final AvlNode element) {
        final IndexedTreeNode item = (IndexedTreeNode) element;
        return Comparisons.compareNullSafe(context.getHash(), item.getEntry().getKey());
    }
}
