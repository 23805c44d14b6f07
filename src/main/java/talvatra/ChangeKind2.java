/*
 * Defines a fixed set of ten change kinds, each pairing a text label with a ColorPair. Every kind
 * comes in two forms: a plain one with a LIGHT color and an "-equal-base" one with the PALE color
 * of the same hue. Inserted shares the green colors of added, and deleted shares the blue colors
 * of removed.
 */
package talvatra;

public final class ChangeKind2 {

    public static final ChangeKind2 CHANGED = new ChangeKind2("changed", ColorPalette.RED_LIGHT);
    public static final ChangeKind2 CHANGED_EQUAL_BASE = new ChangeKind2("changed-equal-base", ColorPalette.RED_PALE);
    public static final ChangeKind2 ADDED = new ChangeKind2("added", ColorPalette.GREEN_LIGHT);
    public static final ChangeKind2 ADDED_EQUAL_BASE = new ChangeKind2("added-equal-base", ColorPalette.GREEN_PALE);
    public static final ChangeKind2 REMOVED = new ChangeKind2("removed", ColorPalette.BLUE_LIGHT);
    public static final ChangeKind2 REMOVED_EQUAL_BASE = new ChangeKind2("removed-equal-base", ColorPalette.BLUE_PALE);
    public static final ChangeKind2 INSERTED = new ChangeKind2("inserted", ColorPalette.GREEN_LIGHT);
    public static final ChangeKind2 INSERTED_EQUAL_BASE = new ChangeKind2("inserted-equal-base", ColorPalette.GREEN_PALE);
    public static final ChangeKind2 DELETED = new ChangeKind2("deleted", ColorPalette.BLUE_LIGHT);
    public static final ChangeKind2 DELETED_EQUAL_BASE = new ChangeKind2("deleted-equal-base", ColorPalette.BLUE_PALE);

    private final String label;
    /**
     * Public and final, so callers read the color directly.
     */
    public final ColorPair statusKind;

    /**
     * The constructor is private, so these constants are the only instances and can be compared
     * with ==.
     */
    private ChangeKind2(String label, ColorPair statusKind) {
        this.label = label;
        this.statusKind = statusKind;
    }

    public final String toString() {
        return label;
    }
}
