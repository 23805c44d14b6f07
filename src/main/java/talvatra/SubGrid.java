package talvatra;

/**
 * One-based view on a rectangular part of a zero-based source grid.
 */
public final class SubGrid implements IndexRange {

    // Members

    // Underlying grid.
    private final IndexRange source;

    // Bounds of the visible part
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;

    /**
     * Constructor
     *
     * @param source - Underlying grid.
     */
    public SubGrid(final IndexRange source) {
        this.source = source;
        // Starts out covering the whole source: rows 1 to source.getStart() and columns 1 to
        // source.getEnd().
        setRange(1, source.getStart(), 1, source.getEnd());
    }

    // Other Methods

    /**
     * Sets the bounds of the visible part.
     *
     * @param firstRow
     * @param lastRow
     * @param firstColumn
     * @param lastColumn
     */
    public void setRange(final int firstRow,
                         final int lastRow,
                         final int firstColumn,
                         final int lastColumn) {
        // firstRow may be one more than lastRow, which gives an empty range with getStart() 0.
        Assertions2.isTrue(0 <= firstRow && firstRow <= lastRow + 1);
        Assertions2.isTrue(lastRow <= source.getStart());

        Assertions2.isTrue(0 <= firstColumn && firstColumn <= lastColumn + 1);
        Assertions2.isTrue(lastColumn <= source.getEnd());

        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
    }

    public int getStart() {
        // Number of visible rows; rows 3 to 5 give 3.
        return lastRow - firstRow + 1;
    }

    public int getEnd() {
        return lastColumn - firstColumn + 1;
    }

    public boolean isValid(final int i, final int j)
            throws AbortedException {
        Assertions2.isTrue(1 <= i && i <= lastRow - firstRow + 1);
        Assertions2.isTrue(1 <= j && j <= lastColumn - firstColumn + 1);

        // Maps one-based i and j onto the zero-based source: with firstRow 1, i = 1 becomes source
        // row 0.
        return source.isValid(firstRow + i - 2, firstColumn + j - 2);
    }

}
