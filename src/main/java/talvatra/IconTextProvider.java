/*
 * Tree cell text and icons for resource nodes. Any node that is not a ResourceTreeNode is shown as
 * "Empty" with no icon. A resource node's icon comes from the state of its folder, given by the
 * IconProvider.
 */
package talvatra;

import javax.swing.Icon;

public final class IconTextProvider extends LabelTreeCellRenderer {
  private final IconProvider iconProvider;

  public IconTextProvider(IconProvider iconProvider) {
    this.iconProvider = iconProvider;
  }

  public final String textFor(Object node) {
    String name = "Empty";
    if (node instanceof ResourceTreeNode) {
      name = ((ResourceTreeNode)node).getName();
    }
    return name;
  }

  /**
   * The selection and focus flags do not affect the icon.
   */
  public final Icon iconFor(Object node, boolean rowSelected, boolean focused) {
    Icon icon = null;
    if (node instanceof ResourceTreeNode) {
      FolderNode folder = ((ResourceTreeNode)node).folder;
      icon = this.iconProvider.getStateIcon(folder);
    }
    return icon;
  }
}
