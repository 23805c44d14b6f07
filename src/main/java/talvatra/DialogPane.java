/*
 * Base for dialog content that is built lazily. initOnce runs build once and binds Escape to
 * cancel. setResult stores the outcome and notifies the nearest Refreshable2 ancestor, so the
 * component must sit inside such a container whenever a result is set.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class DialogPane {

    public String title;
    public abstract JComponent getComponent();

    /** Actually builds the dialog panel lazily */
    public abstract void build();

    public int result;
    public boolean enabled = true;
    private boolean built;
    private WindowState helper;

    public static int getDefaultGap() {
        return 8;
    }

    /**
     * The component whose window owns the dialogs that this pane opens.
     */
    public final JComponent getDialogOwner() {
        return getComponent();
    }

    public final WindowState getHelper() {
        // Created on first request and reused afterwards.
        if (helper == null) {
            helper = new WindowState();
        }
        return helper;
    }

    public final void initOnce() {
        // The built flag is set only after build and key registration finish, so if build throws,
        // a later call tries again.
        if (built) return;

        build();
        registerEscapeKey();
        built = true;
    }

    public void registerEscapeKey() {
        ActionListener listener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                cancel();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape cancel from any focused control in the window, not
        // only this component.
        getComponent().registerKeyboardAction(listener,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

    }

    public void onOpen() {
    }

    public void resetResult() {
        // Unlike setResult, this resets without notifying the enclosing container.
        result = 0;
    }

    public void setResult(final int result) {
        this.result = result;
        getRevisionFormatter().notifyUpdated();
    }

    public void cancel() {
        // Cancel uses 0, the same value resetResult stores.
        setResult(0);
    }

    private Refreshable2 getRevisionFormatter() {
        // Walks up the parents until a Refreshable2 is found. Reaching the top without one throws
        // IllegalStateException.
        Container parent = getComponent().getParent();
        while (true) {
            if (parent == null) {
                throw new IllegalStateException(this + " not within a QDialogPaneAdapter");
            }

            if (parent instanceof Refreshable2) break;

            parent = parent.getParent();
        }

        return (Refreshable2) parent;
    }

}
