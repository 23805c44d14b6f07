package talvatra;

import javax.swing.JPopupMenu;

/**
 * The popup menu of the output tree: the menu that the selected output's renderer offers for
 * it, or none.
 */
public final class OutputTreeBuilder implements PopupMenuProvider2 {
  private final CommandContext2 controller;

  public OutputTreeBuilder(TreeNodeList list, CommandContext2 controller) {
    Assertions2.notNull(list);
    Assertions2.notNull(controller);
    this.controller = controller;
  }

  public final JPopupMenu createPopupMenu(SelectionContext2 tree) {
    final ItemRenderer2 renderer = TreeNodeList.findRootNode(tree);
    if (renderer == null || renderer.getModel() == null) {
      return null;
    }
    final JPopupMenu menu = renderer.getModel().createPopupMenu(controller);
    return menu.getComponentCount() > 0 ? menu : null;
  }
}
