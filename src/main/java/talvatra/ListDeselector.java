/*
 * On receiving a list of items, clears the expanded flag on each one; every item must be a
 * NodeEntry. onDone does nothing.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class ListDeselector implements CompletionListener {

    public final void onItems(List items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            NodeEntry node = (NodeEntry) it.next();
            node.expanded = false;
        }
    }

    public final void onDone() {
    }
}
