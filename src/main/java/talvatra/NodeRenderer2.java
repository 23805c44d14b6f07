package talvatra;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * Renders the ItemNodes of a tree table's tree with the text and icon that a NodeIconProvider
 * gives for their items. Other nodes, such as the empty placeholder root, show nothing.
 */
public final class NodeRenderer2 extends LabelTreeCellRenderer {
  private final NodeIconProvider provider;

  public NodeRenderer2(NodeIconProvider provider) {
    Assertions2.notNull(provider);
    this.provider = provider;
  }

  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Set first, so iconFor sees this cell's focus.
    this.hasFocus = hasFocus;
    return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
  }

  public final Icon iconFor(Object value, boolean expanded, boolean selected) {
    if (!(value instanceof ItemNode)) {
      return null;
    }
    return this.provider.iconFor(((ItemNode) value).item, selected, this.hasFocus);
  }

  public final String textFor(Object value) {
    if (!(value instanceof ItemNode)) {
      return "";
    }
    return this.provider.textFor(((ItemNode) value).item);
  }
}
