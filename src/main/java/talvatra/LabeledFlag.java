package talvatra;

/**
 * Immutable pairing of a label with a flag value.
 */
public final class LabeledFlag {
    /** The flag's label */
    public final String label;

    /** Is the flag currently set or not? */
    public final boolean selected;

    public LabeledFlag(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
