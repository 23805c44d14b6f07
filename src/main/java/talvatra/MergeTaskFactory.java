/*
 * NodeCreator that wraps each task in a new NodeEntry under the given parent and id.
 */
package talvatra;

public final class MergeTaskFactory implements NodeCreator {

  public final TextBlockLine createNode(LineRoot parent, String id, HashableItem task) {
    return new NodeEntry(parent, id, task);
  }
}
