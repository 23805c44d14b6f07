/*
 * Defines three fixed comparison statuses as the only instances, since the constructor is private,
 * so they can be compared by identity; toString returns the label.
 */
package talvatra;

/** A comparison status; the values exclude each other. */
public final class ChangeStatus {
    public static final ChangeStatus EQUAL = new ChangeStatus("equal");
    public static final ChangeStatus CHANGED =  new ChangeStatus("changed");
    public static final ChangeStatus CONFLICTED =  new ChangeStatus("conflicted");

    private final String label;

    private ChangeStatus(String label) {
        this.label = label;
    }

    public final String toString() {
        return label;
    }
}
