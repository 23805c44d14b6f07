package talvatra;

/**
 * Creates the line elements of a document.
 */
public interface NodeCreator {

  TextBlockLine createNode(LineRoot root, String text, HashableItem item);
}
