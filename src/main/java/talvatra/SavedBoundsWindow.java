/*
 * Dialog wrapping one component that remembers its position and size in a WindowState: hiding
 * stores the current bounds, and showing restores any stored ones.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

public final class SavedBoundsWindow extends StackedDialog {
    private final JComponent content;
    private final WindowState boundsStore;

    public SavedBoundsWindow(JComponent component, WindowState boundsStore) {
        // The fields are set before initialize() runs, so any override reached from it sees them
        // already assigned.
        this.content = component;
        this.boundsStore = boundsStore;
        initialize();
    }

    public SavedBoundsWindow(JDialog parent, JComponent component, WindowState boundsStore) {
        super(parent);
        this.content = component;
        this.boundsStore = boundsStore;
        initialize();
    }

    public SavedBoundsWindow(JFrame parent, JComponent component, WindowState boundsStore) {
        super(parent);
        this.content = component;
        this.boundsStore = boundsStore;
        initialize();
    }

    public final void initContent() {
        this.getContentPane().add(this.content);
    }

    public final void setVisible(boolean visible) {
        if (!visible) {
            this.boundsStore.setBounds(this.getBounds());
        } else if (this.boundsStore.getBounds() != null) {
            this.setBounds(this.boundsStore.getBounds());
        }
        super.setVisible(visible);
    }

    public final void removeSelf() {
        // The content is removed first. Hiding then goes through setVisible(false), so the bounds
        // are saved before dispose.
        this.getContentPane().remove(this.content);
        this.setVisible(false);
        this.dispose();
    }
}
