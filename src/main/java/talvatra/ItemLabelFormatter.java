/*
 * Builds comparison labels from the item's left name plus a suffix in parentheses: the short name
 * uses the first suffix and the full name uses the second.
 */
package talvatra;

public final class ItemLabelFormatter implements NameProvider {

    private final String firstSuffix;
    private final String secondSuffix;

    public ItemLabelFormatter(String firstSuffix, String secondSuffix) {
        this.firstSuffix = firstSuffix;
        this.secondSuffix = secondSuffix;
    }

    private String withFirstSuffix(ItemComparison item) {
        return item.getLeftName() + " (" + firstSuffix + ")";
    }

    private String withSecondSuffix(ItemComparison item) {
        return item.getLeftName() + " (" + secondSuffix + ")";
    }

    public final String getFullName(ItemComparison item) {
        return withSecondSuffix(item);
    }

    public final String getShortName(ItemComparison item) {
        // With left name "a.txt" and firstSuffix "base", this gives "a.txt (base)".
        return withFirstSuffix(item);
    }
}
