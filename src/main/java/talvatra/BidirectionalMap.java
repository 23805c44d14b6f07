/*
 * Keeps a one-to-one pairing of keys and values in two hash maps: forward from key to value and
 * reverse from value to key. Lookups in either direction, including containsValue, are hash
 * lookups. Writes go through put, remove, putAll or clear, each of which changes both maps
 * together. The key, value and entry views are read-only, so they cannot put the two maps out of
 * step. Equality, hash code and size follow the forward map alone.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map making use of a hashmap and a further hashmap for reverse lookups. The runtime
 * for remove operations is therefore O(1) and not O(n).
 */
public final class BidirectionalMap implements Map {
    private final Map forward = new HashMap();
    private final Map reverse = new HashMap();

               /**
    *         Returns the key to which this map maps the specified value.
    *         Looks up the given reverse value in the hash map then.
    */
                public final Object getKeyByValue(final Object value) {
        // Returns null when no key currently maps to the value.
        return reverse.get(value);
    }

    public final int size() {
        return forward.size();
    }

    public final boolean isEmpty() {
        return forward.isEmpty();
    }

    public final boolean containsKey(final Object key) {
        return forward.containsKey(key);
    }

    public final boolean containsValue(final Object value) {
        // Answered from the reverse map's keys instead of scanning the forward map's values.
        return reverse.containsKey(value);
    }

    public final Object get(final Object key) {
        return forward.get(key);
    }

    public final Object put(final Object key, final Object value) {
        Assertions2.notNull(key);
        Assertions2.notNull(value);

        // Both earlier pairings are dropped before the new one is stored, so neither side keeps a
        // stale partner. Example: after put(a, 1), calling put(b, 1) finds oldKey a and removes a
        // from the forward map, leaving only b to 1 and 1 to b. A following put(b, 2) finds
        // oldValue 1, removes 1 from the reverse map and returns 1.
        final Object oldValue = forward.get(key);
        final Object oldKey = reverse.get(value);
        reverse.remove(oldValue);
        forward.remove(oldKey);

        reverse.put(value, key);
        return forward.put(key, value);
    }

    public final Object remove(final Object key) {
        Assertions2.notNull(key);

        final Object value = forward.get(key);
        final Object oldReverseMapping = reverse.remove(value);
        Assertions2.isTrue(!forward.containsKey(key) || key.equals(oldReverseMapping));
        final Object oldValue = forward.remove(key);
        Assertions2.isTrue(value == null
                || !reverse.containsKey(value)
                || value.equals(oldValue));
        return oldValue;
    }

    public final void putAll(final Map t) {
        for (final Iterator iterator = t.keySet().iterator(); iterator.hasNext();) {
            final Object key = iterator.next();
            put(key, t.get(key));
        }
    }

    public final void clear() {
        forward.clear();
        reverse.clear();
    }

    public final Set keySet() {
        return Collections.unmodifiableSet(forward.keySet());
    }

    public final Collection values() {
        return Collections.unmodifiableCollection(forward.values());
    }

    public final Set entrySet() {
        return Collections.unmodifiableSet(forward.entrySet());
    }

    public final boolean equals(final Object o) {
        return forward.equals(o);
    }

    public final int hashCode() {
        return forward.hashCode();
    }

    public final String toString() {
        return forward.toString() + " --- " + reverse.toString() ;
    }
}
