/*
 * Holds a first and a last range with a list of items between them. The list is copied into an
 * unmodifiable list, and null becomes the empty list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NodePair {
    public final LinkedRange first;
    public final List items;
    public final LinkedRange last;

    public NodePair(LinkedRange first, List items, LinkedRange last) {
        this.first = first;
        this.items = items != null ? Collections.unmodifiableList(new ArrayList(items)) : Collections.EMPTY_LIST;
        this.last = last;
    }

    /**
     * Returns the first element of items, not the first field, and null when items is empty.
     */
    public final LinkedRange getFirstItem() {
        if (items.size() > 0) {
            return (LinkedRange) items.get(0);
        }
        else {
            return null;
        }
    }
}
