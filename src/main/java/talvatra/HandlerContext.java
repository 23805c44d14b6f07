/*
 * Pairs a required item comparison with a linked range that may be null; only the comparison is
 * checked.
 */
package talvatra;

public final class HandlerContext {
    public final ItemComparison comparison;

    public final LinkedRange range;

    public HandlerContext(ItemComparison comparison, LinkedRange range) {
        Assertions2.notNull(comparison);

        this.comparison = comparison;
        this.range = range;
    }
}
