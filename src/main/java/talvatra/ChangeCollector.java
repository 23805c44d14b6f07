package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects values by key. get never returns null: a key without values gives an empty set.
 */
public final class ChangeCollector {
    private final Map valuesByKey = new HashMap();

    public final void add(Object key, Object value) {
        Set values = (Set) valuesByKey.get(key);
        if (values == null) {
            valuesByKey.put(key, values = new HashSet());
        }
        values.add(value);
    }

    public final Set get(Object key) {
        Set values = (Set) valuesByKey.get(key);
        return values != null ? Collections.unmodifiableSet(values) : Collections.EMPTY_SET;
    }
}
