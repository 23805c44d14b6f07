/*
 * Adds type-ahead search to a component. Typing a search character, or pasting with the platform
 * shortcut, opens a SearchPopup just above the component's parent, and while it is open every key
 * goes to the popup. Subclasses provide the current index, the selection and findMatch. The popup
 * closes on focus loss, when the component is disabled, or on keys the field treats as dismissing.
 * The static helpers give listeners and the field access to the private state.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class TypeAheadSearch
{
    private final JComponent component;
    /**
     * Null while no popup is shown; handleKey uses it to choose between forwarding keys and
     * opening a popup.
     */
    private SearchPopup searchPopup;

    public abstract int getCurrentIndex();

    public abstract void selectIndex(int index);

    public abstract int findMatch(String startString, int index, int direction);

    public TypeAheadSearch(JComponent component)
    {
        Assertions2.notNull(component);

        this.component = component;

        component.addKeyListener(new KeyAdapter()
        {
            public final void keyPressed(KeyEvent e)
            {
                // Both pressed and typed events are forwarded: a pressed paste shortcut opens the
                // popup with the clipboard text, and a typed search character opens it with that
                // character.
                TypeAheadSearch.dispatchKey(TypeAheadSearch.this, e);
            }

            public final void keyTyped(KeyEvent e)
            {
                TypeAheadSearch.dispatchKey(TypeAheadSearch.this, e);
            }
        });

        component.addPropertyChangeListener("enabled", new PropertyChangeListener()
        {
            public final void propertyChange(PropertyChangeEvent evt)
            {
                if (!TypeAheadSearch.getComponent(TypeAheadSearch.this).isEnabled())
                    TypeAheadSearch.dismiss(TypeAheadSearch.this);
            }
        });

        component.addFocusListener(new FocusAdapter()
        {
            public final void focusLost(FocusEvent e)
            {
                TypeAheadSearch.dismiss(TypeAheadSearch.this);
            }
        });
    }

    private void closePopup()
    {
        if (searchPopup != null)
        {
            searchPopup.removeFromLayer();
            searchPopup = null;
        }
    }

    private void handleKey(KeyEvent e)
    {
        if (searchPopup != null)
        {
            searchPopup.processKeyEvent(e);
            return;
        }

        // The paste shortcut uses Meta on macOS and Control elsewhere.
        boolean specialKeyDown = Platform.isMacOs() ? e.isMetaDown() : e.isControlDown();
        Transferable clipboard;

        if (specialKeyDown && e.getKeyCode() == KeyEvent.VK_V && e.getID() == KeyEvent.KEY_PRESSED)
        {
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

            if (clipboard != null)
            {
                try
                {
                    // When the clipboard holds no string, both exceptions are ignored and no popup
                    // opens, but the event below is still consumed.
                    showPopup(clipboard.getTransferData(DataFlavor.stringFlavor).toString());
                }
                catch (UnsupportedFlavorException ex)
                {
                }
                catch (IOException ex)
                {
                }
            }

            e.consume();
            return;
        }

        // Any Alt, Control or Meta modifier stops here, so shortcuts reach the component; Shift
        // alone does not.
        if (e.isAltDown() | e.isControlDown() | e.isMetaDown())
            return;

        char c;

        // Only key-typed events carry a character, so pressed events of plain keys end here
        // without effect.
        if (e.getID() == KeyEvent.KEY_TYPED && isSearchChar(c = e.getKeyChar()))
        {
            showPopup(String.valueOf(c));
            e.consume();
        }
    }

    private void showPopup(String searchString)
    {
        JRootPane rootPane;

        // With no root pane there is nowhere to show a popup, so any existing one is closed and
        // nothing opens.
        if ((rootPane = component.getRootPane()) == null)
        {
            closePopup();

            return;
        }

        JLayeredPane layeredPane = rootPane.getLayeredPane();

        searchPopup = new SearchPopup(this, layeredPane, searchString, getCurrentIndex());

        Dimension popupSize = searchPopup.getPreferredSize();
        Container parent = component.getParent();
        Point position = parent.getLocationOnScreen();
        SwingUtilities.convertPointFromScreen(position, layeredPane);
        // Places the popup just above the parent's top edge, clamped at 0: a parent at y 30 with a
        // popup 20 high gives 10, and a parent at y 5 gives 0.
        position.y = Math.max(0, position.y - popupSize.height);

        searchPopup.setLocation(position);
    }

    /**
     * Accepts letters and digits of any script, plus character codes 33 to 126. Space and control
     * characters never start a search.
     */
    private static boolean isSearchChar(char ch)
    {
        if (Character.isLetterOrDigit(ch))
            return true;

        if (ch > ' ' && ch < 127)
            return true;

        return false;
    }

    public static void dispatchKey(TypeAheadSearch typeAhead, KeyEvent e)
    {
        typeAhead.handleKey(e);
    }

    public static JComponent getComponent(TypeAheadSearch typeAhead)
    {
        return typeAhead.component;
    }

    public static void dismiss(TypeAheadSearch typeAhead)
    {
        typeAhead.closePopup();
    }
}
