/*
 * Holds a non-null JPopupMenu; wrap turns a null menu into null instead of a handle.
 */
package talvatra;

import javax.swing.JPopupMenu;

public final class MenuHandle {

    public static MenuHandle wrap(JPopupMenu menu) {
        if ( menu == null )
            return null;
        return new MenuHandle( menu );
    }

    private final JPopupMenu menu;

    private MenuHandle(JPopupMenu menu) {
        Assertions2.notNull( menu );

        this.menu = menu;
    }

    public final JPopupMenu getMenu() {
        return this.menu;
    }
    
}
