/*
 * Holds two line arrays and an abort callback installed by setData, and answers index-based line
 * queries against them. setData must run before any other method, because every field starts out
 * null.
 */
package talvatra;

public final class DiffModel implements ResourceView, DiffEqualityChecker {
    private ThrowingAction listener;
    private String[] leftLines;
    private String[] rightLines;

    public final int getStart() {
        return leftLines.length;
    }

    public final int getEnd() {
        return rightLines.length;
    }

    public final boolean isValid(final int ix1, final int ix2)
            throws AbortedException {
        // Called before every comparison so the listener can abort a long diff by throwing
        // AbortedException.
        listener.run();
        return leftLines[ix1].equals(rightLines[ix2]);
    }

    public final Object getLeftLine(final int index) {
        return leftLines[index];
    }

    public final Object getRightLine(final int index) {
        return rightLines[index];
    }

    /**
     * Both indices address the left array; differs below likewise compares two lines of the right
     * array.
     */
    public final boolean matches(final int ix1, final int ix2) {
        return leftLines[ix1].equals(leftLines[ix2]);
    }

    public final boolean differs(final int ix1, final int ix2) {
        return rightLines[ix1].equals(rightLines[ix2]);
    }

    /**
     * The arrays are kept by reference, so later changes to them show through to every query.
     */
    public final void setData(String[] leftLines,
                              String[] rightLines,
                              ThrowingAction listener) {
        this.leftLines = leftLines;
        this.rightLines = rightLines;
        this.listener = listener;
    }
}
