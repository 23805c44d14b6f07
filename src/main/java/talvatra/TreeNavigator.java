package talvatra;

/* Utility class to navigate between owned items and their line pairs in a document.
 */
public final class TreeNavigator {
    /**
     * Returns a node's previous sibling on its owner or <code>null</code> if it has no owner.
     */
    public static OwnedItem previousNode(final OwnedItem node) {
        if (node.owner != null) return node.owner.previous(node);
        return null;
    }

    /**
     * Returns a node's next sibling on its owner or <code>null</code> if it has no owner.
     */
    public static OwnedItem nextNode(final OwnedItem node) {
        if (node.owner != null) return node.owner.next(node);
        return null;
    }

    /**
     * Finds the next match for a given line.
     */
    public static NodePair2 findNextMatch(final TextBlockLine line) {
        // Returns null if the line has no owned context, the node has no pair, or the node has no
        // next sibling. The search starts at the next sibling, never at the line's own node.
        if (line == null) return null;

        final OwnedItem node;
        OwnedItem nextNode;
        if ((node = (OwnedItem) line.lineContext) == null || node.owner == null) return null;

        final TextDocument document;

        final ChangeFilter filter;
        filter = (ChangeFilter) (document = (TextDocument) line.parentSection.document).context;

        final NodePair2 pair;
        if ((pair = DocumentMarkerPair.findPair(document, node.getSelf())) == null) return null;

        if ((nextNode = nextNode(node)) == null) return null;

        // Skip nodes accepted by the filter:
        boolean skipNode = pair.getRight() == line && ! DocumentMarkerPair.hasMatch(document, nextNode.getSelf());
        while (true) {
            if (! skipNode) {
                if (nextNode != null && filter.accepts(nextNode)) {
                    skipNode = true;
                    continue;
                }
                // Running past the last sibling leaves nextNode null, so findClosestMatch returns
                // null and the loop ends.
                return findClosestMatch(document, nextNode, true);
            }
            nextNode = nextNode(nextNode);
            skipNode = false;
        }
    }

    /**
     * Finds the previous match for a given line.
     */
    public static NodePair2 findPreviousMatch(final TextBlockLine line) {
        if (line == null) return null;

        final OwnedItem node;
        OwnedItem previousNode;
        if ((node = (OwnedItem) line.lineContext) == null || node.owner == null) return null;

        final TextDocument document;

        final ChangeFilter filter;
        filter = (ChangeFilter) (document = (TextDocument) line.parentSection.document).context;
        
        final NodePair2 pair;
        if ((pair = DocumentMarkerPair.findPair(document, node.getSelf())) == null) return null;

        if ((previousNode = previousNode(node)) == null) return null;

        // Skip nodes accepted by the filter:
        boolean skipNode = pair.getLeft() == line && ! DocumentMarkerPair.hasMatch(document, previousNode.getSelf());
        while (true) {
            if (! skipNode) {
                if (previousNode != null && filter.accepts(previousNode)) {
                    skipNode = true;
                    continue;
                }
                return findClosestMatch(document, previousNode, false);
            }
            previousNode = previousNode(previousNode);
            skipNode = false;
        }
    }

    /**
     * Finds the nearest match for a node, preferring the following ones.
     * @param document  the document to search in.
     * @param node      the owner object; may be <code>null</code>.
     */
    public static NodePair2 findNearestMatch(final TextDocument document, final OwnedItem node) {
        return findClosestMatch(document, node, true);
    }

    /**
     * Locates the nearest available start line at or after a given marker.
     */
    public static TextBlockLine nearestStartSlot(final TextDocument document, final OwnedItem node) {
        final NodePair2 pair;
        OwnedItem marker;

        if (node == null || node.owner == null) return null;

        if ((pair = DocumentMarkerPair.findPair(document, node.getSelf())) != null) return pair.getLeft();

        // Find the next marker in the document and take it:
        marker = node;
        while (marker != null) {
            if (DocumentMarkerPair.findPair(document, marker.getSelf()) != null) break;
            marker = marker.owner.next(marker);
        }
        if (marker != null) return DocumentMarkerPair.findPair(document, marker.getSelf()).getLeft();

        return null;
    }

    /**
     * Locates the nearest available end line at or before a given marker.
     */
    public static TextBlockLine nearestEndSlot(final TextDocument document, final OwnedItem node) {
        final NodePair2 pair;
        OwnedItem marker;

        if (node == null || node.owner == null) return null;
        
        if ((pair = DocumentMarkerPair.findPair(document, node.getSelf())) != null) return pair.getRight();
        
        // Find the previous marker in the document and take it:
        marker = node;
        while (marker != null) {
            if (DocumentMarkerPair.findPair(document, marker.getSelf()) != null) break;
            marker = marker.owner.previous(marker);
        }
        if (marker != null) return DocumentMarkerPair.findPair(document, marker.getSelf()).getRight();

        return null;
    }

    /**
     * Returns the topmost match.
     */
    public static NodePair2 findFirstMatch(final TextDocument document) {
        final ChangeFilter filter;

        // An empty document gives null before the first line is read.
        if (document == null || document.rootElement.getLineCount() == 0) return null;

        final TextBlockLine startMarker;
        startMarker = document.rootElement.getLine(0);

        filter = (ChangeFilter) document.context;

        final OwnedItem node;
        node = (OwnedItem) startMarker.lineContext;
        
        // An unaccepted first node is itself a candidate, giving its own pair or the nearest pair
        // forward. An accepted one is skipped like any other.
        if (! filter.accepts(node)) return findClosestMatch(document, node, true);
        
        return findNextMatch(startMarker);
    }

    /**
     * @param forward           true: find next matching marker pair
     *                          false: find previous matching marker pair
     */
    private static NodePair2 findClosestMatch(final TextDocument document, OwnedItem owner, final boolean forward) {
        final NodePair2 pair;

        if (owner == null || owner.owner == null) return null;
        
        // If there's an exact match return this:
        if ((pair = DocumentMarkerPair.findPair(document, owner.getSelf())) != null) return pair;

        // Nearest preceding node with a pair:
        OwnedItem previous = owner;

        // Nearest following node with a pair:
        OwnedItem next = owner;
        
        // Both scans start at owner itself, which has no pair here, and stop at the first sibling
        // that has one.
        while (previous != null) {
            if (DocumentMarkerPair.findPair(document, previous.getSelf()) != null) break;
            previous = previous.owner.previous(previous);
        }
        
        while (next != null) {
            if (DocumentMarkerPair.findPair(document, next.getSelf()) != null) break;
            next = next.owner.next(next);
        }

        if (previous == null && next == null) return null;

        if (forward) {
            if (next != null) return new LinePair(DocumentMarkerPair.findPair(document, next.getSelf()).getLeft(), DocumentMarkerPair.findPair(document, next.getSelf()).getLeft());
            return new LinePair(DocumentMarkerPair.findPair(document, previous.getSelf()).getRight(), DocumentMarkerPair.findPair(document, previous.getSelf()).getRight());
        }
        else {
            if (previous != null) return new LinePair(DocumentMarkerPair.findPair(document, previous.getSelf()).getRight(), DocumentMarkerPair.findPair(document, previous.getSelf()).getRight());
            return new LinePair(DocumentMarkerPair.findPair(document, next.getSelf()).getLeft(), DocumentMarkerPair.findPair(document, next.getSelf()).getLeft());
        }
    }
}
