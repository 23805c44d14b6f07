/*
 * Expands a tree node holding a LogEntry2 in arguments[0] into one ResourceKey child per path, in
 * getPaths order. A log with no paths yields an empty array.
 */
package talvatra;

public final class ChildNodeFactory extends NamedComparator {
  public ChildNodeFactory(String argName, String displayName) {
    super(argName, displayName);
  }

  public final TreeNode3[] process(RootNode parent, TreeNode3 root, Object[] arguments) {
    LogEntry2 log = (LogEntry2) root.arguments[0];
    RepositoryEntry[] paths = log.getPaths();
    TreeNode3[] result = new TreeNode3[paths.length];
    for (int i = 0; i < paths.length; i++) {
      result[i] = new ResourceKey(parent, root, log, paths[i]);
    }
    return result;
  }
}
