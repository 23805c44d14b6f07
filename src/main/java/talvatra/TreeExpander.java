package talvatra;

/**
 * Opens a node of a tree table's tree, so its children show.
 */
public final class TreeExpander {
  /**
   * A null node, as before a root is set, is left alone.
   */
  public static void expand(TreeTablePanel view, TreeNodeBase node) {
    if (node != null) {
      view.getTree().expandPath(node.getPath());
    }
  }
}
