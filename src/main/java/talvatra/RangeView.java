/*
 * Read-only view of one diff hunk's two line ranges, with zero-based indexes offset into the
 * source's A and B lines.
 */
package talvatra;

public final class RangeView {
    private final DiffSourceComparable source;
    private final int startLine;
    public final int lineCount;
    private final int otherStartLine;
    public final int otherLineCount;

    public RangeView(DiffSourceComparable source, DiffHunk hunk) {
        this.source = source;
        this.startLine = hunk.startA;
        // End indexes are inclusive: startA 3 and endA 5 give lineCount 3, and getLine(0) reads
        // line A 3.
        this.lineCount = hunk.endA - hunk.startA + 1;
        this.otherStartLine = hunk.startB;
        this.otherLineCount = hunk.endB - hunk.startB + 1;
    }

    public final String getLine(int index) {
        return this.source.getLineA(this.startLine + index);
    }

    public final String getOtherLine(int index) {
        return this.source.getLineB(this.otherStartLine + index);
    }
}
