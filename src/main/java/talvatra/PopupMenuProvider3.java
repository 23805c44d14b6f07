/*
 * Supplies a popup menu built for the given command context.
 */
package talvatra;

import javax.swing.JPopupMenu;

public interface PopupMenuProvider3 {

    JPopupMenu createPopupMenu(CommandContext2 cmd);
}
