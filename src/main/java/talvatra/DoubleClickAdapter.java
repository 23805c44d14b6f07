/*
 * Wires an action listener to a ResourceSet component, so that a left-button double click fires
 * it, and optionally Enter while the component has focus. The static methods build the adapter
 * only for its side effects: the constructor registers it as a mouse listener, and no instance is
 * returned.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Helper class which registers a double-click listener on some widget.
 *
 */
public final class DoubleClickAdapter extends MouseAdapter {
    
    private final ActionListener listener;
    private final ResourceSet component;
    
    /**
     * Same as the keyboard variant, so Enter is bound as well.
     */
    public static void addDoubleClickListener(final ResourceSet c, final ActionListener l) {
        addDoubleClickListenerWithKeyboard(c, l);
    }
    
    public static void addDoubleClickListenerWithKeyboard(final ResourceSet c, final ActionListener l) {
        new DoubleClickAdapter(c, l, true);
    }
    
    public static void addDoubleClickListenerMouseOnly(final ResourceSet c, final ActionListener l) {
        new DoubleClickAdapter(c, l, false);
    }
    
    private DoubleClickAdapter(final ResourceSet c, final ActionListener l, final boolean keyboard) {
        super();
        this.listener = l;
        this.component = c;
        if (keyboard) {
            // Enter is bound directly to the listener, so keyboard activation delivers Swing's own
            // event rather than the "doubleClicked" event built below.
            c.registerKeyboardAction(l, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        }
        
        c.addMouseListener(this);
    }
    
    public final void mouseClicked(final MouseEvent evt) {
        // The click count must be exactly 2, so the third click of a triple click does not fire
        // again; other buttons are ignored.
        if (evt.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(evt)) {
            // The event's source is the component and its command is "doubleClicked"; the mouse
            // event's modifiers are copied.
            this.listener.actionPerformed(new ActionEvent(this.component, ActionEvent.ACTION_PERFORMED, "doubleClicked", evt.getModifiers()));
        }
    }
    
}
