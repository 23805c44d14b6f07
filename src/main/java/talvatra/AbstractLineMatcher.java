package talvatra;

/**
 * One direction of the middle-snake search: holds the furthest x reached on each diagonal. The
 * y of a diagonal k is x - k. After advance, matchCount and matchDelta hold the point where the
 * last snake started.
 */
public abstract class AbstractLineMatcher {

  private final OffsetArray array;
  public int matchCount;
  public int matchDelta;

  protected AbstractLineMatcher(OffsetArray array) {
    this.array = array;
  }

  public abstract int computeStart(OffsetArray array, int diagonal, int distance);

  public abstract int computeEnd(IndexRange range, int x, int y) throws AbortedException;

  public abstract void applyMatch(IndexRange range, OffsetArray array);

  public abstract int getDistance(int diagonal);

  public final void reset(IndexRange range) {
    array.clear();
    applyMatch(range, array);
  }

  /**
   * Takes one step on the given diagonal in round distance, then follows the snake there.
   */
  public final void advance(IndexRange range, int distance, int diagonal) throws AbortedException {
    final int x = computeStart(array, diagonal, distance);
    matchCount = x;
    matchDelta = x - diagonal;
    array.put(diagonal, computeEnd(range, x, x - diagonal));
  }

  public final int getStart(int diagonal) {
    return array.get(diagonal);
  }

  public final int getOffset(int diagonal) {
    return array.get(diagonal) - diagonal;
  }

  /**
   * Moves points of the given diagonals that lie before the grid back to its edge.
   */
  public final void fillRange(IndexRange range, int from, int to) {
    for (int k = from; k <= to; k++) {
      if (getStart(k) < 0 || getOffset(k) < 0) {
        array.put(k, Math.max(0, k));
      }
    }
  }
}
