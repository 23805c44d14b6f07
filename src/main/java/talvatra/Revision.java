/*
 * Holds a revision number as an immutable value, ordered and compared numerically. Negative
 * numbers render as empty text.
 */
package talvatra;

public final class Revision implements Comparable {
    private final long value;

    public Revision(long revision) {
        value = revision;
    }

    public final String asText() {
        return value >= 0
            ? String.valueOf(value)
            : "";
    }

    public final int compareTo(Object o) {
        Revision revision = (Revision) o;
        return Comparisons.compareLong(value, revision.value);
    }

    public final int hashCode() {
        // Equal values give equal hashes. For example, Integer.MAX_VALUE + 5 hashes to 5, and -3
        // hashes to -3.
        return (int) (value % (long) Integer.MAX_VALUE);
    }

    public final boolean equals(Object o) {
        // Subclasses can't exist (the class is final), so the class check only filters null and
        // foreign types.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Revision revision = (Revision) o;
        return value == revision.value;
    }

    public final String toString() {
        return value + ObjectDumper.identityString(this);
    }
}
