/*
 * Ranks tree nodes against a fixed position for a tree search. It returns 0 when the position lies
 * within the node's half-open range from the offset to the offset plus the weight, -1 when the
 * position is before that range and 1 when it is at or past the end.
 */
package talvatra;

public final class RangeChecker implements Ranker {
  private final int position;

  public RangeChecker(int position) {
    this.position = position;
  }

  public final int rank(AvlNode node) {
    int offset = ((IndexedTreeNode)node).getOffset();
    int length = ((IndexedTreeNode)node).getWeight();
    if (this.position < offset) {
      // For example, with offset 10 and weight 5, position 9 gives -1, positions 10 to 14 give 0
      // and position 15 gives 1.
      return -1;
    }
    else if (this.position >= offset + length) {
      return 1;
    }
    else {
      return 0;
    }
  }
}
