package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A folder of the change report's tree: its subfolders, and the changes filed under it.
 */
public final class ResourceNode implements ItemSource {

  public final RepoPath path;
  private final List children = new ArrayList();
  private final List changes = new ArrayList();

  public static ResourceNode createRoot() {
    return new ResourceNode(RepoPath.ROOT);
  }

  public static ResourceNode create(RepoPath path, ResourceNode parent) {
    Assertions2.notNull(path);
    Assertions2.notNull(parent);
    return new ResourceNode(path);
  }

  private ResourceNode(RepoPath path) {
    this.path = path;
  }

  public final void addChild(ResourceNode child) {
    children.add(child);
  }

  public final void addChange(ItemWrapper change) {
    changes.add(change);
  }

  public final String getName() {
    return path.getName();
  }

  public final Object getValue() {
    return this;
  }

  /**
   * The subfolders, as the tree lists them.
   */
  public final List getItems() {
    return children;
  }

  /**
   * The changes, as the file list shows them.
   */
  public final List getChildren() {
    return changes;
  }

  /**
   * MODIFIED when changes are filed under this folder itself, INHERITED_MODIFIED when only under
   * its subfolders.
   */
  public final ModificationState getStatus() {
    if (!changes.isEmpty()) {
      return ModificationState.MODIFIED;
    }
    for (Iterator it = children.iterator(); it.hasNext();) {
      if (((ResourceNode) it.next()).getStatus() != ModificationState.NONE) {
        return ModificationState.INHERITED_MODIFIED;
      }
    }
    return ModificationState.NONE;
  }
}
