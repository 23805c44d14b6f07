/*
 * Tree node that also carries a public, writable timeout in milliseconds, set from the
 * constructor's last argument.
 */
package talvatra;

public class TimedOperation
        extends TreeNode3 {
  public long timeoutMillis;

  public TimedOperation(RootNode node, TreeNode3 parameter, Object[] nodes, String description, long timeout) {
    super(node, parameter, nodes, description);

    this.timeoutMillis = timeout;
  }
}
