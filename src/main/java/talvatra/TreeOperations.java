package talvatra;

import java.util.List;

/**
 * What a tree model tells TreeEventDispatcher about its data: the sorted children of a node, how
 * a node compares to an item, and how nodes are made, inserted and removed.
 */
public interface TreeOperations {
  List childrenOf(TreeNodeBase node);

  /**
   * Compares a node with an item in the children's sort order.
   */
  int indexOf(TreeNodeBase node, Object item);

  /**
   * Updates node from item and tells whether it changed.
   */
  boolean containsItem(TreeNodeBase node, Object item);

  TreeNodeBase nodeFor(Object item);

  void insertChild(TreeNodeBase parent, int index, TreeNodeBase child);

  void moveNode(TreeNodeBase parent, TreeNodeBase child);
}
