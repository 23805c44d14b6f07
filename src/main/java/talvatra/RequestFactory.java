/*
 * Creates every node as a ListItemGroup built from the given root, name and target.
 */
package talvatra;

public final class RequestFactory implements NodeCreator {
    public final TextBlockLine createNode(LineRoot root, String name, HashableItem target) {
        return new ListItemGroup(root, name, target);
    }
}
