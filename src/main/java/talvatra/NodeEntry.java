/*
 * Sortable tree node with an owning comparison pair, a child list and an expansion flag, all
 * public and set by callers.
 */
package talvatra;

import java.util.List;

public final class NodeEntry extends SortableNode {

  public ComparisonPair owner;
  public List children;
  public boolean expanded;

  public NodeEntry( LineRoot lines, String text, HashableItem key ) {
    super(lines, text, key);
  }

  public final String toString() {
    return super.toString() + " " + this.owner + " " + this.expanded;
  }

}
