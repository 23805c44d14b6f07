/*
 * Single-entry cache shared by the whole process. It remembers the value list for the last stored
 * location and returns it only for an equal location; any other lookup returns null.
 */
package talvatra;

import java.util.List;

public final class LastLookupCache {

    private static final LastLookupCache INSTANCE = new LastLookupCache();

    private RepositoryLocation2 lastKey;
    private List lastValues;

    public static LastLookupCache getInstance() {
        return INSTANCE;
    }

    private LastLookupCache() {
    }

    public List lookup(RepositoryLocation2 url) {
        // A null location, or an empty cache, is always a miss. Storing a null location therefore
        // makes every later lookup miss.
        if (url == null || lastKey == null) {
            return null;
        }

        if (Comparisons.equalsNullSafe(url, lastKey)) {
            return lastValues;
        } else {
            return null;
        }
    }

    public void store(RepositoryLocation2 rl, List i) {
        lastKey = rl;
        lastValues = i;
    }
}
