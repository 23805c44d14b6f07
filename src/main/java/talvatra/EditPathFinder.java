package talvatra;

/**
 * Finds the best match of two line sequences.
 */
public final class EditPathFinder extends AbstractLineMatcher {
  private int diagonal;
  private int lengthA;
  private int lengthB;



  /**
 * Creates a path finder with the given vector length.
 *
 * @param lengthA the length of the first vector.
 * @param lengthB the length of the second vector.
 */
public EditPathFinder(final int lengthA, final int lengthB)
{
    super(new OffsetArray(lengthA + lengthB));
  }



  public final int computeStart(final OffsetArray vector, final int k, final int distance) {
    // At the lower edge only k+1 exists and at the upper edge only k-1. In between, the neighbour
    // with the smaller x is chosen, since this search runs toward 0.
    if (k - this.diagonal != distance && (k - this.diagonal == -distance || vector.get(k + 1) <= vector.get(k - 1))) {
      return vector.get(k + 1) - 1;
    }
    return vector.get(k - 1);
  }



  public final int computeEnd(final IndexRange range, int x, int y) throws AbortedException {
    // Follows matching lines backward along the diagonal. Stops at the first mismatch or when x or
    // y reaches 0.
    while (x > 0 && y > 0) {
      if (!range.isValid(x, y)) {
        break;
      }
      --x;
      --y;
    }
    return x;
  }



  public final void applyMatch(final IndexRange range, final OffsetArray vector) {
    this.lengthA = range.getStart();
    this.lengthB = range.getEnd();
    // Example: start 7 and end 4 give diagonal 3, and slot 2 is seeded with 7.
    this.diagonal = this.lengthA - this.lengthB;
    vector.offset = this.diagonal;
    vector.put(this.diagonal - 1, this.lengthA);
  }



  /**
 * Returns the remaining distance for a diagonal.
 *
 * @param diagonal the diagonal.
 * @return the distance.
 */
public final int getDistance(final int diagonal)
{
    return this.lengthA - getStart(diagonal) + this.lengthB - getOffset(diagonal);
  }
}
