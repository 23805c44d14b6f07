/*
 * Self-balancing binary tree node whose order comes from a caller-supplied Ranker rather than from
 * stored keys. rank(node) below zero steers to the left subtree, above zero to the right, and zero
 * is a match. insert and remove recurse down the tree. On the way back up they invalidate each
 * node's cached height and rebalance it, returning the possibly new subtree root, which the caller
 * must store in place of the old one. Every link change goes through setLeft/setRight, which keep
 * parent links and cached heights in step and fire onStructureChanged.
 */
package talvatra;

import java.util.List;

public abstract class AvlNode {
  public AvlNode left;
  public AvlNode right;
  public AvlNode parent;

  /**
   * Cached subtree height. 1 is correct for a new leaf, and -1 marks it stale so that getHeight
   * recomputes it from the children on the next access.
   */
  private int height = 1;

  public final int getHeight() {
    if (this.height == -1) {
      this.height = Math.max(this.getLeftHeight(), this.getRightHeight()) + 1;
    }
    return this.height;
  }

  /**
   * With moveTo null, any matching node is returned. With TRUE the search continues into the right
   * subtree and returns the rightmost node that ranks zero; with FALSE it returns the leftmost. In
   * either case it falls back to this node when the subtree yields null. Returns null when no node
   * on the path ranks zero.
   */
  public final AvlNode find(Ranker ranker, Boolean moveTo) {
    int rank = ranker.rank(this);
    if (rank == 0) {
      if (moveTo == null) {
        return this;
      } else if (moveTo.booleanValue()) {
        // right
        AvlNode result = (this.right != null ? this.right.find(ranker, moveTo) : this);
        return result != null ? result : this;
      } else {
        // left
        AvlNode result = (this.left != null ? this.left.find(ranker, moveTo) : this);
        return result != null ? result : this;
      }
    } else if (rank < 0) {
      // left
      if (this.left != null) {
        return this.left.find(ranker, moveTo);
      } else {
        return null;
      }
    } else {
      // right
      if (this.right != null) {
        return this.right.find(ranker, moveTo);
      } else {
        return null;
      }
    }
  }

  /**
   * Ties (rank 0) go left, so a node inserted with an equal rank ends up before the existing ones
   * in in-order sequence. Returns the new subtree root after rebalancing.
   */
  public final AvlNode insert(AvlNode node, Ranker ranker) {
    int rank = ranker.rank(this);
    if (rank <= 0) {
      if (this.left == null) {
        setLeft(this, node);
      } else {
        setLeft(this, this.left.insert(node, ranker));
      }
    } else {
      setRight(this, right == null ? node : right.insert(node, ranker));
    }

    invalidateHeight(this);
    return rebalance();
  }

  /**
   * Removes the first node on the search path that ranks zero and stores it in holder.view. If
   * none ranks zero, the tree is left unchanged and holder is not written. Returns the new subtree
   * root, or null when the subtree becomes empty.
   */
  public final AvlNode remove(Ranker ranker, ViewHolder holder) {
    AvlNode newNode;
    int rank = ranker.rank(this);
    if (rank < 0) {
      // left
      if (this.left != null) {
        this.setLeft(this, this.left.remove(ranker, holder));
      }
      newNode = this;
    } else if (rank > 0) {
      // right
      if (this.right != null) {
        this.setRight(this, right.remove(ranker, holder));
      }
      newNode = this;
    } else {
      // found
      holder.view = this;
      newNode = detachAndJoin(this);
    }

    if (newNode == null) {
      return newNode;
    }

    invalidateHeight(newNode);
    setParent(newNode, this.parent);
    return newNode.rebalance();
  }

  /**
   * In-order traversal, so nodes are appended in ranking order.
   */
  public final void collect(List result) {
    if (this.left != null) {
      this.left.collect(result);
    }
    result.add(this);
    if (this.right != null) {
      this.right.collect(result);
    }
  }

  /**
   * Renders the tree into one StringBuffer per depth, centring each label in the column range
   * [left, right]; children split that range in halves. For example, a 3-character label with left
   * 0 and right 40 gets offset (40 + 0 - 3) / 2 = 18.
   */
  public final void dump(List result, int depth, int left, int right, boolean isRight) {
    if (result.size() <= depth) {
      result.add(new StringBuffer());
    }

    StringBuffer buffer = (StringBuffer) result.get(depth);
    String label = this.toText();
    int offset = (right + left - label.length()) / 2;
    StringUtils.padRight(buffer, offset, ' ');
    buffer.append(label);

    if (this.left != null) {
      this.left.dump(result, depth + 1, left, (left + right) / 2, false);
    }
    if (this.right != null) {
      this.right.dump(result, depth + 1, (left + right) / 2, right, isRight);
    }
  }

  /**
   * Hook called whenever this node's height is invalidated, that is, after its child links change
   * or after it is attached under a new parent.
   */
  public void onStructureChanged() {
  }

  public String toText() {
    return this.toString();
  }

// Private Helpers

  /**
   * @return the balanced tree
   */
  private AvlNode rebalance() {
    if (this.isBalanced()) {
      return this;
    } else {
      AvlNode node;
      // Left-heavy case: a left child that leans left or is even needs one right rotation, while a
      // left child that leans right needs the double left-right rotation.
      if (this.getLeftHeight() > this.getRightHeight()) {
        if (this.left.getLeftHeight() >= this.left.getRightHeight()) {
          node = rotateRight(this);
        } else {
          node = rotateLeftRight(this);
        }
      } else {
        // Mirror of the left-heavy case for a right-heavy node.
        if (this.right.getRightHeight() >= this.right.getLeftHeight()) {
          node = rotateLeft(this);
        } else {
          node = rotateRightLeft(this);
        }
      }

      Assertions2.isTrue(isBalanced());
      Assertions2.isTrue(node.isBalanced());

      return node;
    }
  }

  private boolean isBalanced() {
    return Math.abs(this.getLeftHeight() - Math.abs(this.getRightHeight())) <= 1;
  }

  private int getLeftHeight() {
    return this.left != null ? this.left.getHeight() : 0;
  }

  private int getRightHeight() {
    return this.right != null ? this.right.getHeight() : 0;
  }

  private static void invalidateHeight(AvlNode node) {
    if (node != null) {
      node.height = -1;
      node.onStructureChanged();
    }
  }

  /**
   * Example: with node N, its left child H and H's right subtree T, H becomes the subtree root, N
   * becomes H's right child and T moves to N's left, which keeps the in-order sequence.
   */
  private static AvlNode rotateRight(AvlNode node) {
    Assertions2.notNull(node);
    Assertions2.notNull(node.left);

    AvlNode head = node.left;
    AvlNode tail = node.left.right;

    // Must run before setRight(head, node), which overwrites node.parent with head.
    setParent(head, node.parent);
    setRight(head, node);
    setLeft(node, tail);

    return head;
  }

  private static AvlNode rotateLeft(AvlNode node) {
    Assertions2.notNull(node);
    Assertions2.notNull(node.right);

    AvlNode head = node.right;
    AvlNode tail = node.right.left;

    setParent(head, node.parent);
    setLeft(head, node);
    setRight(node, tail);

    return head;
  }

  private static AvlNode rotateLeftRight(AvlNode node) {
    setLeft(node, rotateLeft(node.left));
    return rotateRight(node);
  }

  private static AvlNode rotateRightLeft(AvlNode node) {
    setRight(node, rotateRight(node.right));
    return rotateLeft(node);
  }

  /**
   * Deletes the cut node and returns the new node.
   *
   * @param cut is the cut node
   */
  private static AvlNode detachAndJoin(AvlNode cut) {
    try {
      // Simple remove of an edge or a leaf
      if (cut.left == null || cut.right == null) {
        return cut.left == null ? cut.right : cut.left;
      }

      // Remove of inner node
      if (cut.left.right == null) {
        setRight(cut.left, cut.right);
        return cut.left;
      }

      // Otherwise the rightmost node of the left subtree (the predecessor) replaces the cut node.
      // It is found before removeRightmost detaches it from that subtree.
      AvlNode rightMost = findRightmost(cut.left);
      setLeft(rightMost, removeRightmost(cut.left));
      setRight(rightMost, cut.right);
      return rightMost.rebalance();
    } finally {
      // Runs after the return value has been computed, so the removed node keeps no links into the
      // tree.
      cut.left = null;
      cut.right = null;
      cut.parent = null;
    }
  }

  private static AvlNode findRightmost(AvlNode node) {
    if (node.right == null) {
      return node;
    }
    return findRightmost(node.right);
  }

  /**
   * Precondition: node.right is non-null. Splices out the rightmost node by replacing it with its
   * left subtree, then rebalances each node on the way back up.
   */
  private static AvlNode removeRightmost(AvlNode node) {
    Assertions2.notNull(node.right);
    setRight(node, node.right.right == null ? node.right.left : removeRightmost(node.right));
    return node.rebalance();
  }

  /**
   * Sets both the downward and the upward link and invalidates the heights of both parent and
   * child.
   */
  private static void setLeft(AvlNode parent, AvlNode child) {
    parent.left = child;
    invalidateHeight(parent);

    if (child != null) {
      child.parent = parent;
      invalidateHeight(child);
    }
  }

  private static void setRight(AvlNode parent, AvlNode child) {
    parent.right = child;
    invalidateHeight(parent);

    if (child != null) {
      child.parent = parent;
      invalidateHeight(child);
    }
  }

  /**
   * Changes only the upward link; no heights are invalidated.
   */
  private static void setParent(AvlNode child, AvlNode parent) {
    child.parent = parent;
  }
}
