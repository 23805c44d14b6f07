/*
 * Glob piece for any run of characters followed by literal text.
 */
package talvatra;

public final class StarSegment
extends PatternSegment {
    private StarSegment(String text) {
        super(text);
    }

    public final int matchAt(String value, int offset) {
        int pos;
        // Uses the first occurrence at or after the offset, so "b" on "abab" from 0 returns 2;
        // empty text matches at the offset at once.
        if (this.text.length() == 0) {
            return offset;
        }
        if ((pos = value.indexOf(this.text, offset)) < 0) {
            return -1;
        }
        return pos + this.text.length();
    }

    public final boolean matchesEnd(String value) {
        return value.endsWith(this.text);
    }

    public final String toString() {
        return '*' + this.text;
    }

    public StarSegment(String text, GlobAccess access) {
        this(text);
    }
}
