/*
 * Finds the matching runs between two line ranges and reports each run to editSink. For the
 * current SubGrid, DiffComputer.diff returns an edit count and leaves a middle run in matcher.g.
 * diff then recurses on the parts before and after that run. One SubGrid object is narrowed and
 * restored around each recursion, and matcher.g is shared by all levels.
 */
package talvatra;

public final class MyersDiffer {

    private final IndexRange sequenceA;
    private final RangeValidator editSink;
    private final DiffComputer matcher;

    public MyersDiffer(IndexRange sequenceA, RangeValidator editSink, final int maxD) {
        // A maxD below 2 fails the assertion; the value is only handed on to DiffComputer.
        Assertions2.isTrue(maxD >= 2);
        this.sequenceA = sequenceA;
        this.editSink = editSink;
        matcher = new DiffComputer(sequenceA.getStart(), sequenceA.getEnd(), maxD);
    }

    public final void compute() throws AbortedException {
        diff(new SubGrid(sequenceA));
    }

    private void diff(SubGrid r) throws AbortedException {
        // getStart and getEnd act here as the lengths of the two sides; an empty side has nothing
        // to match.
        final int lengthA = r.getStart();
        final int lengthB = r.getEnd();
        if (lengthA < 1 || lengthB < 1)
            return;

        final int diffLength = matcher.diff(r);

        // Zero or a negative count means no edits, so the whole region is one run: lengths 4 and 4
        // emit rows 1..4 against columns 1..4.
        if (diffLength <= 0)
            // both files are equal
            emitMatch(r, 1, lengthA, 1, lengthB);
        else {
            // Copied to locals before any recursion, because nested diff calls overwrite
            // matcher.g.
            final int a = matcher.g.x1, b = matcher.g.y1;
            final int c = matcher.g.x2, d = matcher.g.y2;

            if (diffLength == 1) {
                if (lengthB == lengthA + 1) {
                    // an insert
                    emitMatch(r, 1, a, 1, b - 1);
                    emitMatch(r, a + 1, c, b + 1, d);
                } else if (lengthA == lengthB + 1) {
                    // a delete
                    emitMatch(r, 1, a - 1, 1, b);
                    emitMatch(r, a + 1, c, b + 1, d);
                } else {
                    Assertions2.isTrue(false);
                }
            } else {
                final int startA = r.firstRow, startB = r.firstColumn;
                final int endA = r.lastRow, endB = r.lastColumn;
                try {
                    {
                        // recurse with upper left submatrix
                        r.setRange(startA, startA + a - 1, startB, startB + b - 1);
                        diff(r);
                    }
                    {
                        // recurse with lower right submatrix
                        r.setRange(startA, endA, startB, endB);
                        // a to d are relative to the full frame, so the range is restored before
                        // the middle run is emitted.
                        emitMatch(r, a + 1, c, b + 1, d);
                        // Example: with firstRow 10 and c 5, the lower-right part starts at row
                        // 15, just after the run's last absolute row 14.
                        r.setRange(startA + (c - 1) + 1, endA, startB + (d - 1) + 1, endB);
                        diff(r);
                    }
                } finally {
                    // Restores the caller's frame even when an AbortedException leaves a
                    // recursion, since the caller keeps using r.
                    r.setRange(startA, endA, startB, endB);
                }
            }
        }
    }

    private void emitMatch(SubGrid r, int start1, int end1, int start2, int end2) throws AbortedException {
        Assertions2.isTrue(end1 - start1 == end2 - start2);
        if (start1 > end1 || start2 > end2)
            return;
        for (int i = 0; i < end1 - start1; ++i) {
            Assertions2.isTrue(r.isValid(start1 + i, start2 + i));
        }
        // Converts 1-based, frame-relative indexes to absolute ones, and the call below lowers
        // them by one more: with firstRow 5 and start1 1, startA is 5 and editSink gets 4.
        final int startA = r.firstRow + start1 - 1;
        final int endA = r.firstRow + end1 - 1;
        final int startB = r.firstColumn + start2 - 1;
        final int endB = r.firstColumn + end2 - 1;
        editSink.validateRange(startA - 1, endA - 1, startB - 1, endB - 1);
    }
}
