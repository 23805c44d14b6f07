/*
 * The action is enabled only while the event, which must be a TreeSelectionBinding, has a non-null
 * selection. Performing it reads the source from the inherited currentEvent rather than from its
 * argument.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Action that shows the layout popup menu at the component that triggered it.
 */
public final class TMateLayoutAction extends BaseCommand2 {

    private final JPopupMenu popupMenu;

    public TMateLayoutAction(JPopupMenu popupMenu) {
        Assertions2.notNull(popupMenu);
        this.popupMenu = popupMenu;

        setIcon(IconRegistry.getEditorMenuChooserSmallIcon());
        setDescription("Change TMate Layout");
    }

    private void applyLayout() {
        Object source = currentEvent.getSource();

        // A source that is not a JComponent shows no popup.
        if (source instanceof JComponent) {
            JComponent c = (JComponent) source;

            MenuUtils.showPopup(c, popupMenu);
        }
    }

    public final void perform(ActionEvent2 fc) {
        applyLayout();
    }

    public final boolean isEnabled(ActionEvent2 fc) {
        // The event must be a TreeSelectionBinding, or the cast throws ClassCastException.
        return hasFile((TreeSelectionBinding) fc);
    }

    private static boolean hasFile(TreeSelectionBinding fc) {
        return fc.selection != null;
    }
}
