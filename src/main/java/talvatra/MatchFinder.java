/*
 * Finds a vertical position on a conflict side from the marker lines of an item or its siblings.
 * findNext uses the top of the item's own marker pair, else the bottom of the first later sibling
 * that has markers, else 0. findPrevious searches backwards with top and bottom swapped, then
 * falls back to findNext.
 */
package talvatra;

public final class MatchFinder {
    public static int findNext(final ConflictSide side, final OwnedItem item) {
        final TextDocument document = side.getDocument();
        NodePair2 pair = DocumentMarkerPair.findPair(document, item.getSelf());
        if (pair != null) {
            return RowGeometry.topOfNode(side, pair);
        }
        OwnedItem current = item;
        // Each step asks the original item's owner for the sibling after current, until the owner
        // returns null.
        while ((current = item.owner.next(current)) != null) {
            pair = DocumentMarkerPair.findPair(document, current.getSelf());
            if (pair != null) {
                return RowGeometry.bottomOfNode(side, pair);
            }
        }
        return 0;
    }
    
    public static int findPrevious(final ConflictSide side, final OwnedItem item) {
        final TextDocument document = side.getDocument();
        NodePair2 pair = DocumentMarkerPair.findPair(document, item.getSelf());
        if (pair != null) {
            return RowGeometry.bottomOfNode(side, pair);
        }
        OwnedItem current = item;
        while ((current = item.owner.previous(current)) != null) {
            pair = DocumentMarkerPair.findPair(document, current.getSelf());
            if (pair != null) {
                return RowGeometry.topOfNode(side, pair);
            }
        }
        // When no earlier sibling has markers, the forward search from the same item decides the
        // result.
        return findNext(side, item);
    }
}
