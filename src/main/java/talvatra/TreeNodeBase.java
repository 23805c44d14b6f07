/*
 * Mutable tree node with a lazily created child list and a parent link. insertChild and addChild
 * attach only a node that has no parent yet; removeChild and removeAllChildren detach nodes again.
 * Each parent change clears that node's cached TreePath, so the next getPath call rebuilds it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeNodeBase implements TreeNode {

  /**
   * Null until the first insert and again after removeAllChildren; every read method treats null
   * as no children.
   */
  private List children;
  private TreeNodeBase parent;
  private TreePath cachedPath;

  public Enumeration children() {
    return new IteratorEnumeration(getChildren().iterator());
  }

  public boolean getAllowsChildren() {
    return true;
  }


  /**
   * With no child list this returns null for any index; otherwise an index outside 0..size-1
   * throws from List.get.
   */
  public TreeNode getChildAt(int childIndex) {
    if (this.children == null) {
      return null;
    }
    return (TreeNode) this.children.get(childIndex);
  }

  public int getChildCount() {
    if (this.children == null) {
      return 0;
    }
    return this.children.size();
  }

  public int getIndex(TreeNode node) {
    if (node == null) {
      return -1;
    }

    if (this.children == null) {
      return -1;
    }
    return this.children.indexOf(node);
  }

  public TreeNode getParent() {
    return this.parent;
  }

  public boolean isLeaf() {
    if (getChildCount() == 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns a read-only view of the live list, so it reflects later inserts and removals on that
   * list; with no children it returns the shared empty list.
   */
  public final List getChildren() {
    if (this.children == null) {
      return Collections.EMPTY_LIST;
    }

    return Collections.unmodifiableList(this.children);
  }

  /**
   * Two passes: first count the nodes up to the root, then fill the array from the end. Example:
   * for C under B under root A, depth is 3, so path[2]=C, path[1]=B and path[0]=A.
   */
  public final TreePath getPath() {
    if (this.cachedPath == null) {
      int depth = 0;

      for (TreeNodeBase currentNode = this; currentNode != null; currentNode = currentNode.parent) {
        depth++;
      }

      Object[] path = new Object[depth];

      for (TreeNodeBase currentNode = this; currentNode != null; currentNode = currentNode.parent) {
        path[--depth] = currentNode;
      }

      this.cachedPath = new TreePath(path);
    }
    return this.cachedPath;
  }

  /**
   * The index must lie in 0..getChildCount(), or List.add throws. A node that still has a parent
   * fails the check, so to move a node, remove it first.
   */
  public final void insertChild(int index, TreeNodeBase newNode) {
    Assertions2.notNull(newNode);
    Assertions2.checkTrue(newNode.getParent() == null, "A node must not be added to different parents.");

    if (this.children == null) {
      this.children = new ArrayList();
    }
    newNode.setParent(this);
    this.children.add(index, newNode);
  }

  public final boolean removeChild(TreeNodeBase childNode) {
    if (this.children == null) {
      return false;
    }

    // List.remove matches by equals, and the parent is cleared only when a child was actually
    // removed.
    boolean result = this.children.remove(childNode);

    if (result) {
      childNode.setParent(null);
    }

    return result;
  }

  public final void removeAllChildren() {
    if (this.children == null) {
      return;
    }

    for (Iterator it = this.children.iterator(); it.hasNext();) {
      TreeNodeBase treeNode = (TreeNodeBase) it.next();
      treeNode.setParent(null);
    }
    // Setting the list to null restores the no-children state that the read methods check for.
    this.children = null;
  }

  public void addChild(TreeNodeBase newNode) {
    insertChild(getChildCount(), newNode);
  }

  private void setParent(TreeNodeBase parent) {
    this.parent = parent;
    this.cachedPath = null;
  }
}
