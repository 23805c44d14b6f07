/*
 * Closed set of four change kinds, each with a key returned by toString, a display label returned
 * by getName, and a numeric code. The private constructor stops any other instance from being
 * created.
 */
package talvatra;

public final class ChangeKind implements Named {

    public static final ChangeKind EQUAL = new ChangeKind("equl", "Equal", 0);
    public static final ChangeKind ADDED = new ChangeKind("added", "Added", 1);
    public static final ChangeKind REMOVED = new ChangeKind("removed", "Removed", 2);
    public static final ChangeKind CHANGED = new ChangeKind("changed", "Changed", 3);
    private final String key;
    private final String label;
    /**
     * Codes follow declaration order: EQUAL 0, ADDED 1, REMOVED 2, CHANGED 3.
     */
    public final int code;

    private ChangeKind(String key, String label, int code) {
        Assertions2.notNull(key);
        Assertions2.notNull(label);
        this.key = key;
        this.label = label;
        this.code = code;
    }

    public final String getName() {
        return this.label;
    }

    public final String toString() {
        return this.key;
    }
}
