/*
 * Two integer code sequences for a diff, where equal codes at a pair of positions count as a
 * match. The constructor copies both arrays and gives each expanded entry a fresh code above the
 * highest code on either side, so expanded entries never match anything. For example, indexA
 * {0,2,1} and indexB {2,3}, with A[1] and B[0] expanded, give j = 4. A becomes {0,4,1}, B becomes
 * {5,3} and the count is 6.
 */
package talvatra;

public final class IndexMapping extends AbstractDiffSequence {
  private final int total;

  private final int[] leftIndexes;

  private final int[] rightIndexes;

  private final NodeEntry[] leftItems;

  private final NodeEntry[] rightItems;

  /**
   * values1 and values2 must be the same length as indexA and indexB respectively; assignIndexes
   * asserts this.
   */
  public IndexMapping(int[] indexA, int[] indexB,
      NodeEntry[] values1, NodeEntry[] values2, ThrowingAction matcher) {
    super(matcher);

    indexA = copyArray(indexA);
    indexB = copyArray(indexB);

    int j;
    int maxA;
    int maxB;

    maxA = maxValue(indexA);
    maxB = maxValue(indexB);

    j = Math.max(maxA, maxB) + 1;
    j = assignIndexes(indexA, values1, j);
    j = assignIndexes(indexB, values2, j);

    total = j;

    leftIndexes = indexA;
    rightIndexes = indexB;

    leftItems = values1;
    rightItems = values2;
  }

  public final int getCount() {
    return total;
  }

  public final int[] getCodesA() {
    return leftIndexes;
  }

  public final int[] getCodesB() {
    return rightIndexes;
  }

  /**
   * getStart and getEnd return the lengths of the left and right sequences.
   */
  public final int getStart() {
    return leftIndexes.length;
  }

  public final int getEnd() {
    return rightIndexes.length;
  }

  /**
   * ensureOpen may throw AbortedException before any comparison. Both sides must have the same
   * code and neither entry may be expanded.
   */
  public final boolean isValid(int a, int b) throws AbortedException {
    ensureOpen();

    return leftIndexes[a] == rightIndexes[b] && !leftItems[a].expanded
        && !rightItems[b].expanded;
  }

  private static int[] copyArray(int[] ix) {
    int[] iy;

    iy = new int[ix.length];
    System.arraycopy(ix, 0, iy, 0, ix.length);

    return iy;
  }

  /**
   * Returns the next free code, so the right side continues numbering where the left side stopped.
   */
  private static int assignIndexes(int[] array, NodeEntry[] items,
      int nextIndex) {
    int i;

    Assertions2.isTrue(array.length == items.length);

    for (i = 0; i < array.length; i++) {
      if (items[i].expanded) {
        array[i] = nextIndex++;
      }
    }

    return nextIndex;
  }

  /**
   * Starts at 0, so negative codes are ignored and an empty array gives 0.
   */
  private static int maxValue(int[] ai) {
    int value;

    value = 0;

    for (int ik = 0; ik < ai.length; ik++) {
      value = Math.max(value, ai[ik]);
    }

    return value;
  }
}
