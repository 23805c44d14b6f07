/*
 * Glob piece for one arbitrary character followed by literal text.
 */
package talvatra;

public final class QuestionMarkSegment
extends LiteralSegment {
    private QuestionMarkSegment(String text) {
        super(text);
    }

    @Override
    public final int matchAt(String value, int offset) {
        // Skips one character first. For example, "?c" on "abc" at offset 1 checks length 3
        // against 2, then matches "c" at 2 and returns 3.
        if (value.length() < ++offset) {
            return -1;
        }
        return super.matchAt(value, offset);
    }

    public final String toString() {
        return '?' + this.text;
    }

    public QuestionMarkSegment(String text, GlobAccess access) {
        this(text);
    }
}
