/*
 * Creates a new popup menu on every call and lets MenuDecorator fill it from the given command
 * context.
 */
package talvatra;

import javax.swing.JPopupMenu;

public final class PopupMenuFactory implements PopupMenuProvider3 {

  public final JPopupMenu createPopupMenu(final CommandContext2 context) {
    JPopupMenu popup = new JPopupMenu();
    MenuDecorator.populate(popup, context);
    return popup;
  }
}
