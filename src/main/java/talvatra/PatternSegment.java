/*
 * Base of the glob pieces: matchAt returns the position after a match or -1, and suffix matching
 * defaults to false.
 */
package talvatra;

public abstract class PatternSegment {
    public final String text;

    public PatternSegment(String text) {
        this.text = text;
    }

    public abstract int matchAt(String value, int offset);

    public boolean matchesEnd(String value) {
        return false;
    }
}
