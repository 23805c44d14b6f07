/*
 * Gives a root location and maps any location to its layout node.
 */
package talvatra;

public interface NodeProvider {
  RepositoryLocation2 getRoot();

  RepositoryLayout2 getNode(RepositoryLocation2 loc);
}
