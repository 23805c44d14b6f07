/*
 * Supplies label text and icon for status tree nodes. Plain nodes show their own text and no icon.
 * Other nodes show their name, or the absolute working-copy root path when they have no parent.
 * Their status is appended only when it differs from the parent's status. The icon comes from the
 * content status or the property status of the node.
 */
package talvatra;

import javax.swing.Icon;

/**
 * A {@link NodeIconProvider} that supplies texts and icons for status tree nodes
 */
public final class StatusNodeRenderer implements NodeIconProvider {
    private final ProjectContext context;

    public StatusNodeRenderer(final ProjectContext context) {
        this.context = context;
    }

    private static Icon selectIcon(final StatusTreeNode node, final boolean showPropertiesStatus) {
        if (node instanceof PlainStatusNode) return null;

        // Locked nodes get the disabled icon variant, and copied nodes the active one.
        boolean disabled = node.locked;
        boolean active = node.copied;
        FileStatus kind = node.status;
        // A node that is not switched and has a parent uses its content status, with UNSCANNED
        // when no status is known. Switched nodes and the root use the property status.
        WcStatusType status = !node.switched && ((CommandTarget) node).node != null
            ? (kind != null ? kind.contentsKind : WcStatusType.UNSCANNED)
            : kind.propertiesKind;
        return status.getIcon(showPropertiesStatus, active, disabled);
    }

    private String describeNode(final StatusTreeNode node) {
        if (node instanceof PlainStatusNode) {
            return ((PlainStatusNode) node).text;
        }
        // A node without a parent is the root and is shown as the absolute path of the working
        // copy.
        String text = ((CommandTarget) node).node == null
            ? this.context.getWorkingCopy().toFile(RepoPath.ROOT).getAbsolutePath()
            : node.getName();
        if (node.status == FileStatus.ignored) {
            return text;
        }
        StatusTreeNode parent = ((CommandTarget) node).node;
        // Example: status modified under a parent with status normal gives "name (modified)". The
        // root always shows its status when it has one, and ignored nodes never do.
        boolean differs = node.status != null
            && (parent == null
            || !Comparisons.equalsNullSafe(node.status, parent.status));
        return differs
            ? text + " (" + node.status + ")"
            : text;
    }

    public final String textFor(final ItemSource source) {
        StatusTreeNode node = (StatusTreeNode) source;
        return describeNode(node);
    }

    public final Icon iconFor(final ItemSource node, final boolean shading, final boolean primary) {
        StatusTreeNode treeNode = (StatusTreeNode) node;
        // The shading flag is not used; primary decides whether the property status is shown.
        return selectIcon(treeNode, primary);
    }
}
