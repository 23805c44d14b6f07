/*
 * Most-recent-first list of strings, saved and loaded as a string collection under a caller-given
 * key.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecentItemList2 {
    private final List items = new ArrayList();

    /**
     * Returns a copy with null entries removed; the stored list is left as it is.
     */
    public final List snapshot() {
        List copy = new ArrayList(items);
        Iterator i = copy.iterator();

        while (i.hasNext()) {
            String item = (String) i.next();

            if (item == null) {
                i.remove();
            }
        }

        return copy;
    }

    /**
     * Removes an equal existing entry, trims to `limit` entries, then inserts at the front, so the
     * list can hold `limit + 1` items. For example, with limit 3, items [a,b,c,d] and push e, the
     * trim drops d and the result is [e,a,b,c].
     */
    public final void push(String newRecord, int limit) {
        items.remove(newRecord);
        trim(limit);
        items.add(0, newRecord);
    }

    private void trim(int limit) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            it.next();

            limit--;

            if (limit < 0) {
                it.remove();
            }
        }
    }

    public final void save(String key, PropertySetter2 sink) throws AppException {
        sink.setCollection(key, items, Keys.STRING);
    }

    public final void load(String key, TypedPropertyStore store) throws AppException {
        store.readCollectionInto(key, items, Keys.STRING);
    }
}
