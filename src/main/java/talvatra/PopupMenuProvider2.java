/*
 * Builds a Swing popup menu for a given selection context.
 */
package talvatra;

import javax.swing.JPopupMenu;

public interface PopupMenuProvider2 {
    JPopupMenu createPopupMenu(SelectionContext2 selectionContext);
}
