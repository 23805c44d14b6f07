/*
 * Base for named entries that hold a path node and its source; getValue returns the node, and
 * timestamp stays mutable.
 */
package talvatra;

public abstract class EntryBase implements NamedValue {
    public final PathNode node;
    public final RepositoryPath source;
    public long timestamp;

    public EntryBase(PathNode node, RepositoryPath source) {
        this.node = node;
        this.source = source;
    }

    public final Object getValue() {
        return node;
    }
}
