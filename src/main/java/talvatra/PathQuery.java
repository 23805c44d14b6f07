package talvatra;

import java.util.List;

/**
 * Looks up a list of entries for a name.
 */
public interface PathQuery {
    /**
     * Implementations return the entries matching the given name as a list.
     */
    List findMatches(String name);
}
