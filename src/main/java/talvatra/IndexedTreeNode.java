/*
 * An AVL node base that answers absolute index and offset by summing cached, parent-relative
 * values up to the root. Each node computes its local offset and size lazily in computeLayout.
 * Integer.MIN_VALUE and -1 mark those caches as empty, and onStructureChanged resets them.
 * Subclasses supply the weight and the hashable item, and a byte flag stores the attached state.
 */
package talvatra;

/**
* IndexedTreeNode.
*
* Base class for nodes in an index tree.
* <br>
* Note that the indices are *not* explicitly stored in each node. Each node caches its
* offset and size relative to its parent; absolute values are computed on demand by
* summing up along the path to the root.
*
*/

public abstract class IndexedTreeNode extends AvlNode {

  /**
   * Integer.MIN_VALUE means the value has not been computed.
   */
  private int cachedOffset;
  private int cachedSize;
  private byte flag;

  public IndexedTreeNode() {
    super();
    this.cachedOffset = Integer.MIN_VALUE;
    this.cachedSize = -1;
    this.flag = 0;
  }

  public abstract int getWeight();

  public abstract HashableItem getHashable();

  /**
   * Any nonzero flag counts as attached.
   */
  public final boolean isAttached() {
    return this.flag != 0;
  }

  public final void setAttached(final boolean b) {
    this.flag = b ? (byte)1 : (byte)0;
  }

  /**
   * Adds each ancestor's local offset on the way to the root. Example: a root with a single left
   * leaf has a local offset of 1 and the leaf has -1, giving indices 1 and 0.
   */
  public final int getIndex() {
    final IndexedTreeNode p;
    return (p = (IndexedTreeNode)this.parent) != null ? (p.getIndex() + this.localOffset()) : this.localOffset();
  }

  /**
   * Adds local sizes along the path to the root, like getIndex.
   */
  public final int getOffset() {
    final IndexedTreeNode p;
    return (p = (IndexedTreeNode)this.parent) != null ? (p.getOffset() + this.localSize()) : this.localSize();
  }


  /**
   * Clears only this node's caches; other nodes keep their cached values until their own method is
   * called.
   */
  public final void onStructureChanged() {
    this.cachedOffset = Integer.MIN_VALUE;
    this.cachedSize = -1;
  }

  /**
   * Prints absolute offset, local size and weight, as "offset/size(weight)".
   */
  public final String toText() {
    return new StringBuffer().append(this.getOffset()).append("/").append(this.localSize()).append("(").append(this.getWeight())
        .append(")").toString();
  }

  private int localOffset() {
    if (this.cachedOffset != Integer.MIN_VALUE) {
      return this.cachedOffset;
    }
    else {
      this.computeLayout();
      return this.cachedOffset;
    }

  }

  private int localSize() {
    if (this.cachedSize != -1) {
      return this.cachedSize;
    }
    else {
      this.computeLayout();
      return this.cachedSize;
    }

  }

  // Recomputes the cached offset and size of this node relative to its parent.
  private void computeLayout() {
    final IndexedTreeNode k;
    // The root has no parent, so its values are the negated sum of the local values down its left
    // spine; with no left child both are 0.
    if ((k = (IndexedTreeNode)this.parent) == null) {
      final IndexedTreeNode l = (IndexedTreeNode)this.left;
      if (l == null) {
        this.cachedOffset = 0;
        this.cachedSize = 0;
      }
      else {
        // Example: a left child with no right subtree holds offset -1, so the root's offset
        // becomes 1.
        int offset = -l.localOffset();
        int size = -l.localSize();
        IndexedTreeNode n;
        for (AvlNode node = l; (n = (IndexedTreeNode)node.left) != null; node = n) {
          offset += -n.localOffset();
          size += -n.localSize();
        }

        this.cachedOffset = offset;
        this.cachedSize = size;
      }

      return;
    }
    else {
      // A left child walks its own right spine, summing offsets. Its size accumulates each right
      // node's size plus that node's weight minus its parent's weight.
      if (((AvlNode)k).left == this) {
        int i = 0;
        int weight = this.getWeight();
        IndexedTreeNode r;
        for (AvlNode node = this; (r = (IndexedTreeNode)node.right) != null; node = r) {
          final IndexedTreeNode y = (IndexedTreeNode)r.parent;
          i += r.localOffset();
          weight += r.localSize() + r.getWeight() - y.getWeight();
        }

        // With an empty right spine the offset is -1, one place before the parent.
        this.cachedOffset = -i - 1;
        this.cachedSize = -weight;
      }

      else {
        // A node that is not its parent's left child must be the right one.
        Assertions2.isTrue(((AvlNode)k).right == this);
        int i = 0;
        int size = 0;
        IndexedTreeNode n;
        for (AvlNode node = this; (n = (IndexedTreeNode)node.left) != null; node = n) {
          i += n.localOffset();
          size += n.localSize();
        }

        // A right child sits one place after its parent, less its left spine's offsets. Its size
        // is the parent's weight minus the left spine's sizes.
        this.cachedOffset = -i + 1;
        this.cachedSize = -size + k.getWeight();
      }

    }
  }
}
