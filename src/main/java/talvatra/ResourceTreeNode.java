/*
 * A tree node for a FolderNode whose children are the given nodes, in list order; its name is the
 * folder's text.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class ResourceTreeNode extends TreeNodeBase {
  public final FolderNode folder;

  public ResourceTreeNode(FolderNode folder, List nodes) {
    this.folder = folder;
    Iterator it = nodes.iterator();

    while (it.hasNext()) {
      // Every list element must be a ResourceTreeNode, or the cast throws ClassCastException. An
      // empty list leaves the node with no children.
      ResourceTreeNode node = (ResourceTreeNode) it.next();
      this.addChild(node);
    }
  }

  public final String getName() {
    return this.folder.getText();
  }
}
