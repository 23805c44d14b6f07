package talvatra;

import javax.swing.JPopupMenu;

/**
* Basic popup menu provider wrapping the given popup menu.
*/

public final class PopupMenuProvider implements PopupMenuProvider2 {
    private final JPopupMenu menu;

    public PopupMenuProvider(final JPopupMenu menu) {
        super();
        Assertions2.notNull(menu);
        this.menu = menu;
    }

    /**
     * The selection context is ignored; every call returns the same menu instance.
     */
    public final JPopupMenu createPopupMenu(final SelectionContext2 superContext) {
        return this.menu;
    }
}
