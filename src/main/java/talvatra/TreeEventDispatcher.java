/*
 * Brings a Swing tree's nodes in line with the current model children, breadth first from a given
 * node, and fires the matching removed, inserted and changed events. process drains a queue of
 * nodes. fireNodeChanges merges each node's existing children with the model's children, applies
 * inserts and removals through TreeOperations, and queues every surviving or new child. The depth
 * mode decides which nodes may be auto-expanded.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;

public final class TreeEventDispatcher {
  private final List pendingNodes = new ArrayList();
  private final TreeNodeModel model;
  private final TreeOperations operations;
  private final DepthMode depthMode;

  public TreeEventDispatcher(TreeNodeModel model, TreeOperations operations, DepthMode initializationMode) {
    Assertions2.notNull(model);
    Assertions2.notNull(operations);
    Assertions2.notNull(initializationMode);
    this.model = model;
    this.operations = operations;
    this.depthMode = initializationMode;
  }

  public final void process(TreeNodeBase root) {
    // Must run on the Swing event thread, since it mutates tree nodes and fires model events.
    SwingUtils.assertEdt();

    this.pendingNodes.add(root);
    boolean expand = this.depthMode != DepthMode.NEVER;

    while (this.pendingNodes.size() > 0) {
      TreeNodeBase node = (TreeNodeBase) this.pendingNodes.remove(0);
      this.fireNodeChanges(node, expand);
      // expand is updated after each dequeued node and applies to the next one. FIRST_LEVEL allows
      // only the first node, SINGLE continues only while the node just processed has exactly one
      // child, and NEVER never starts.
      if (expand) {
        if (this.depthMode == DepthMode.FIRST_LEVEL) {
          expand = false;
        } else if (this.depthMode == DepthMode.SINGLE) {
          expand = node.getChildCount() == 1;
        }
      }
    }
  }

  private void fireNodeChanges(TreeNodeBase node, boolean expand) {
    // A copy of the current children, so the inserts and removals below do not disturb the merge's
    // iterator.
    List nodes = new ArrayList(node.getChildren());
    SortedMerger merger = new SortedMerger(nodes.iterator(), this.operations.childrenOf(node).iterator(), this.operations);
    List addedNodes = new ArrayList();
    List removedNodes = new ArrayList();
    List changedNodes = new ArrayList();
    IntList addedIndices = new IntList();
    IntList removedIndices = new IntList();
    IntList changedIndices = new IntList();
    boolean hadChildren = nodes.size() > 0;
    int newIndex = 0;
    int oldIndex = 0;

    // Removed indices count old positions; added and changed indices count new positions. Example:
    // old [A, C] and model [A, B], with B sorting before C: A matches at new 0, B is inserted at
    // new 1, and C is removed at old 1.
    while (merger.advance()) {
      TreeNodeBase oldNode = merger.headFirst;
      Object modelNode = merger.headSecond;
      TreeNodeBase newNode;
      if (oldNode == null && modelNode != null) {
        newNode = this.operations.nodeFor(modelNode);
        this.operations.insertChild(node, newIndex, newNode);
        addedNodes.add(newNode);
        addedIndices.add(newIndex);
        ++newIndex;
        this.pendingNodes.add(newNode);
        // inserted nodes do not advance the old index
        continue;
      } else if (oldNode != null && modelNode == null) {
        this.operations.moveNode(node, oldNode);
        removedNodes.add(oldNode);
        removedIndices.add(oldIndex);
      } else {
        newNode = oldNode;
        this.pendingNodes.add(oldNode);
        boolean changed = this.operations.containsItem(oldNode, modelNode);
        if (changed) {
          changedNodes.add(newNode);
          changedIndices.add(newIndex);
        }

        ++newIndex;
      }

      ++oldIndex;
    }

    TreeModelEvent e;
    if (removedNodes.size() > 0) {
      e = new TreeModelEvent(this.model, node.getPath(), removedIndices.toArray(), removedNodes.toArray());
      this.model.fireNodesRemoved(e);
    }

    if (addedNodes.size() > 0) {
      e = new TreeModelEvent(this.model, node.getPath(), addedIndices.toArray(), addedNodes.toArray());
      this.model.fireNodesInserted(e);
      // Auto-expansion happens only when a node that had no children gains some.
      if (expand && !hadChildren) {
        this.model.nodeFilter.expandPath(node.getPath());
      }
    }

    if (changedNodes.size() > 0) {
      e = new TreeModelEvent(this.model, node.getPath(), changedIndices.toArray(), changedNodes.toArray());
      this.model.fireNodesChanged(e);
    }

  }
}
