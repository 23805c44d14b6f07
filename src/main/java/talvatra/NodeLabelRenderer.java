/*
 * Renders tree cells by taking the icon and label from a LabeledTreeNode. Any other value gets a
 * null icon and null text, and the selected and expanded flags are not used.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Renderer that uses the {@link LabeledTreeNode}
 */
public final class NodeLabelRenderer extends LabelTreeCellRenderer {
    public final Icon iconFor(Object value, boolean selected, boolean expanded) {
        if (value instanceof LabeledTreeNode) {
            LabeledTreeNode labeledNode = (LabeledTreeNode) value;

            return labeledNode.getIcon();
        }

        return null;
    }

    public final String textFor(Object value) {
        if (value instanceof LabeledTreeNode) {
            LabeledTreeNode labeledNode = (LabeledTreeNode) value;

            return labeledNode.getLabel();
        }

        return null;
    }
}
