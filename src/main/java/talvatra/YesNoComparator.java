/*
 * Table column that shows and sorts entries by the force flag in their options. It renders Yes or
 * No, or ??? when options are missing.
 */
package talvatra;

public final class YesNoComparator extends IconlessItem {

    public YesNoComparator() {
        super(ColumnNames.executable());
    }

    /**
     * A null entry or null options counts as unset. Equal flags give 0. The order flag flips the
     * sign: set against unset gives 1 when order is true and -1 when it is false.
     */
    private static int compareFlags(ChangeEntry2 first, ChangeEntry2 second, boolean order) {
        boolean firstFlag = first != null && first.options != null && first.options.force;
        boolean secondFlag = second != null && second.options != null && second.options.force;
        if (firstFlag) {
            if (secondFlag) {
                return 0;
            } else {
                return order ? 1 : -1;
            }
        } else {
            if (secondFlag) {
                return order ? -1 : 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Unlike compareFlags, this method does not handle a null entry, which throws
     * NullPointerException.
     */
    private static String describeFlag(ChangeEntry2 entry) {
        if (entry.options == null) {
            return "???";
        }
        boolean flagged;
        if (flagged = entry.options.force) {
            return "Yes";
        } else {
            return "No";
        }
    }

    public final String textOf(Object object) {
        return describeFlag((ChangeEntry2) object);
    }

    public final int compare(Object object1, Object object2, boolean order) {
        return compareFlags((ChangeEntry2) object1, (ChangeEntry2) object2, order);
    }
}
