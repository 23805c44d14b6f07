/*
 * Pairs two index maps over one diff sequence, one for rows and one for columns, and answers
 * whether a row and a column map to the same index. The constructor merges each map with the
 * other, rows first, then keeps their index arrays and counts. Later calls read only those arrays
 * and the source.
 */
package talvatra;

public final class IndexMapper implements IndexRange, SizeMetrics {

  private final AbstractDiffSequence source;
  private final ThrowingAction checker;

  private final IndexMap rowMapping;
  private final IndexMap columnMapping;

  private final int[] rowIndex;
  private final int rowCount;
  private final int[] columnIndex;
  private final int columnCount;

  public IndexMapper(final AbstractDiffSequence source, final FlagHolder showVisibleOnly, final ThrowingAction checker) {
    this.source = source;
    this.checker = checker;

    rowMapping = new SelectionIndexProvider(this.source);
    columnMapping = new IndexMapper2(this.source);

    rowMapping.mergeWith(columnMapping, showVisibleOnly);
    columnMapping.mergeWith(rowMapping, showVisibleOnly);

    rowIndex = rowMapping.indices;
    rowCount = rowMapping.count;

    columnIndex = columnMapping.indices;
    columnCount = columnMapping.count;
  }

  public int getStart() {
    return rowCount;
  }

  public int getEnd() {
    return columnCount;
  }

  /**
   * Runs the cancellation check on every call and so may throw AbortedException. Returns true
   * when row x and column y map to the same index.
   */
  public boolean isValid(final int x, final int y) throws AbortedException {
    checker.run();

    // x and y must lie within the row and column arrays, or ArrayIndexOutOfBoundsException is
    // thrown.
    if (rowIndex[x] == columnIndex[y])
      return true;
    return false;
  }

  public int toPixels(final int index) {
    // Translates a row position back to its index in the source through the row map; fromPixels
    // does the same with the column map.
    return rowMapping.getOriginalIndex(index);
  }

  public int fromPixels(final int index) {
    return columnMapping.getOriginalIndex(index);
  }

  public int getMinimum() {
    return source.getMinimum();
  }

  public int getMaximum() {
    return source.getMaximum();
  }
}
