/*
 * Tree node with a label and an icon that takes its model from its parent; a detached node has no
 * model and returns null.
 */
package talvatra;

import javax.swing.Icon;

public abstract class LabeledTreeNode extends ExpandableTreeNode {
    public abstract String getLabel();

    public abstract Icon getIcon();

    public final TreeNodeModel getModel() {
        ExpandableTreeNode parent = (ExpandableTreeNode)this.getParent();
        if (parent == null) {
            return null;
        }
        return parent.getModel();
    }
}
