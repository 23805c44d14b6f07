/*
 * Toolbar action that shows the view menu as a popup under the component that fired it. The menu
 * is built on first use and reused afterwards.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ShowPopupAction extends BaseAction {
    public final MenuBuilderHelper menuAction = new MenuBuilderHelper(ViewLabels.viewLabel(), false);
    private JPopupMenu popupMenu;

    public ShowPopupAction() {
        setName(ViewLabels.viewLabel());
        setIcon(IconRegistry.getEditorMenuChooserSmallIcon());
    }

    public final void perform2() {
        // Built only once, so later changes to menuAction are not reflected in the popup.
        if (this.popupMenu == null) {
            this.popupMenu = this.menuAction.build().getPopupMenu();
        }
        Object source = this.currentEvent.getSource();
        // Events whose source is not a Swing component show nothing.
        if ((source instanceof JComponent)) {
            JComponent component = (JComponent) source;
            MenuUtils.showPopup(component, this.popupMenu);
        }
    }
}
