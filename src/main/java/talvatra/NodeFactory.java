/*
 * NodeCreator that makes each node as a TextBlockLine from the given document, file id and item.
 */
package talvatra;

public final class NodeFactory implements NodeCreator {
    public final TextBlockLine createNode(LineRoot document, String fileId, HashableItem item) {
        return new TextBlockLine(document, fileId, item);
    }
}
