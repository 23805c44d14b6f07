package talvatra;

/**
 * Ranks tree nodes against a line index: nodes at or after the index rank to the left, so an
 * insert lands before the node that holds the index now.
 */
public final class IndexProbe implements Ranker {

  public int index;

  public int rank(AvlNode node) {
    final int nodeIndex = ((IndexedTreeNode) node).getIndex();
    return index < nodeIndex ? -1 : (index == nodeIndex ? 0 : 1);
  }
}
