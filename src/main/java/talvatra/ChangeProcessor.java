package talvatra;

/**
 * Makes the children of a grouped tree node at one depth, from the node's arguments.
 */
public interface ChangeProcessor {
  TreeNode3[] process(RootNode root, TreeNode3 parent, Object[] arguments);
}
