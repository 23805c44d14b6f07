/*
 * Pattern piece that matches its text exactly at the given offset: "ab" at offset 2 in "xxab"
 * returns 4, and a mismatch returns -1.
 */
package talvatra;

public class LiteralSegment
extends PatternSegment {
    public LiteralSegment(String text) {
        super(text);
    }

    public int matchAt(String value, int offset) {
        if (!value.startsWith(this.text, offset)) {
            return -1;
        }
        return offset + this.text.length();
    }

    public String toString() {
        return this.text;
    }
}
