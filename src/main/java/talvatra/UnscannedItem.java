/*
 * Path node under a parent with the fixed name unscanned that also carries a separate path string.
 */
package talvatra;

public final class UnscannedItem extends PathNode
{
  public final String path;

  public UnscannedItem(PathNode parent, String path)
  {
    super(parent,RepoPath.fromPath("unscanned"));
    this.path = path;
  }
}
