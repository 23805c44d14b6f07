package talvatra;

/**
 * Creates the lines of the conflict solver's documents.
 */
public final class LineBuffer implements NodeCreator {
  public final TextBlockLine createNode(LineRoot root, String text, HashableItem item) {
    return new NodeEntry(root, text, item);
  }
}
