package talvatra;

/**
 * A collection of method implementations for comparing objects in various fashions
 */
public final class Comparisons {
    public static boolean equalsNullSafe(final Object object1, final Object object2) {
        return object1 == object2 || (object1 != null && object1.equals(object2));
    }

    /**
     * Nulls sort after all non-null values; two nulls are equal.
     */
    public static int compareNullSafe(final Comparable a, final Comparable b) {
        if (a == null)
            return b == null ? 0 : 1;
        if (b == null)
            return -1;
        return a.compareTo(b);
    }

    /**
     * Comparing long values.
     */
    public static int compareLong(final long a, final long b) {
        if (a == b) {
            return 0;
        }
        return a > b ? 1 : -1;
    }

    /**
     * Compares two objects but lets nulls have the higher values.
     */
    public static int compareNulls(final Object a, final Object b) {
        // Only nulls are ordered. Two non-null values give 0, leaving the caller to compare them
        // further.
        if (a == null)
            return b == null ? 0 : 1;
        if (b == null)
            return -1;
        return 0;
    }

    /**
     * Negates an existing comparison result when invert is set.
     */
    public static int compareWithOrder(final int aux, final boolean invert) {
        return invert ? -aux : aux;
    }

    public static int compareBoolean(final boolean a, final boolean b) {
        if (a == b) {
            return 0;
        }
        // False sorts before true.
        return !a ? -1 : 1;
    }
}
