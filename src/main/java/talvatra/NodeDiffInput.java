package talvatra;

/**
 * The lines of two documents of a three-way view; lines that are expanded never match.
 */
public final class NodeDiffInput extends DiffInput {

  private final int[] codesA;
  private final int[] codesB;
  public final NodeEntry[] leftItems;
  public final NodeEntry[] rightItems;

  public NodeDiffInput(int[] codesA, int[] codesB, NodeEntry[] leftItems, NodeEntry[] rightItems) {
    super(codesA, codesB, leftItems, rightItems, 0);
    this.codesA = codesA;
    this.codesB = codesB;
    this.leftItems = leftItems;
    this.rightItems = rightItems;
  }

  public AbstractDiffSequence computeDiff(ThrowingAction checker) {
    return new IndexMapping(codesA, codesB, leftItems, rightItems, checker);
  }
}
