/*
 * Flattens a tree of ItemSource nodes into an EntryList and records each visited node's path in
 * the LabelStore. walk clears the store first and labels the root with an empty path. visit labels
 * the node and appends its direct children. Only when fullTree is set does it recurse into the
 * node's items, each with its name joined to the parent path by "/".
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class TreeWalker {

  private final LabelStore cache;

  public TreeWalker(LabelStore cache) {
    Assertions2.notNull(cache);
    this.cache = cache;
  }

  public void walk(ItemSource root, EntryList list, boolean fullTree) {
    // Clearing happens even for a null root, so stale labels never survive a walk.
    cache.clear();

    if (root != null) {
      visit(root, "", list, fullTree);
    }
  }

  /**
   * Children returned by getChildren are added to the list but never labelled or descended into.
   * Only the getItems entries are recursed.
   */
  private void visit(ItemSource parent, String parentPath, EntryList list, boolean fullTree) {
    cache.setLabel(parent, parentPath);

    List children = parent.getChildren();
    for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
      final EditorMarker item = (EditorMarker) iterator.next();
      list.add(item);
    }

    if (fullTree) {
      List files = parent.getItems();
      for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
        final ItemSource file = (ItemSource) iterator.next();
        visit(file,
            StringUtils.join(parentPath, "/", file.getName()),
            list, true);
      }
    }
  }
}
