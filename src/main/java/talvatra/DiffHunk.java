/*
 * Holds an inclusive line range on side A and on side B, and whether the range is a change or an
 * equal stretch.
 */
package talvatra;

public final class DiffHunk {
  public int startA;
  public int endA;
  public int startB;
  public int endB;
  public final boolean isChange;

  public DiffHunk(int startA, int endA, int startB, int endB, boolean isChange) {
    // At least one side must be non-empty. A change hunk must also span the same number of lines
    // on both sides.
    Assertions2.isTrue(startA <= endA || startB <= endB);
    Assertions2.isTrue(!isChange || endA - startA == endB - startB);
    this.startA = startA;
    this.endA = endA;
    this.startB = startB;
    this.endB = endB;
    this.isChange = isChange;
  }

  /**
   * Moves both ends of each side by that side's offset, so the lengths stay the same.
   */
  public final void shift(int offsetA, int offsetB) {
    this.startA += offsetA;
    this.endA += offsetA;
    this.startB += offsetB;
    this.endB += offsetB;
  }
}
