/*
 * Text field with a chooser button that pops up an assignable menu. The button is enabled only
 * while a menu is set. The field whose button was pressed last is kept in one static that all
 * instances share.
 */
package talvatra;

import javax.swing.JPopupMenu;

public final class ContextMenuAction extends ButtonedTextField {
    /**
     * Shared by every instance and set only in onButtonAction, so it holds the field whose button
     * was pressed most recently, or null before any press.
     */
    private static ContextMenuAction current;
    private JPopupMenu popupMenu;

    public static ContextMenuAction getCurrent() {
        return current;
    }

    public ContextMenuAction(String name) {
        this(name, null);
    }

    private ContextMenuAction(String name, JPopupMenu menu) {
        super(name);
        setPopupMenu(menu);
        setIcon(IconRegistry.getEditorMenuChooserSmallIcon());
    }

    public final void onButtonAction() {
        // Recorded before the popup is shown, so code that runs from the menu can read the opening
        // field through getCurrent.
        current = this;
        MenuUtils.showPopup(getButton(), popupMenu);
    }

    /**
     * Passing null disables the button, so onButtonAction is never reached from the button without
     * a menu.
     */
    public final void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        setButtonEnabled(popupMenu != null);
    }
}
