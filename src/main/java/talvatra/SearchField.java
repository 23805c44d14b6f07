/*
 * Borderless, unfocusable text field inside the type-ahead popup. It receives keys forwarded from
 * the popup, and whether it consumes an event tells the popup if a new search is needed.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public final class SearchField extends JTextField
{
    private final TypeAheadSearch owner;

    public SearchField(TypeAheadSearch owner)
    {
        Assertions2.notNull(owner);

        this.owner = owner;
        setFocusable(false);
        setBorder(null);
        setBackground(null);
        setMargin(null);
    }

    public final Dimension getPreferredSize()
    {
        Dimension base = super.getPreferredSize();

        // Adds 10 pixels to the text's preferred width, e.g. 80 becomes 90.
        base.width += 10;

        return base;
    }

    public final void processKeyEvent(KeyEvent e)
    {
        int keyCode;

        // Backspace in an empty field is consumed without editing, so the popup still reruns the
        // search for the unchanged text.
        if ((keyCode = e.getKeyCode()) == KeyEvent.VK_BACK_SPACE && getDocument().getLength() == 0)
        {
            e.consume();

            return;
        }

        if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_PAGE_UP
                || keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_LEFT
                || keyCode == KeyEvent.VK_RIGHT)
        {
            // These keys close the popup; only Escape is consumed, so the other dismissing keys
            // still reach the component.
            TypeAheadSearch.dismiss(owner);

            if (keyCode == KeyEvent.VK_ESCAPE)
                e.consume();
        }
        else
        {
            super.processKeyEvent(e);

            // After the field has handled these keys, they are consumed, so the popup searches
            // again and they do not also reach the component.
            if (keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_HOME || keyCode == KeyEvent.VK_END
                    || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
            {
                e.consume();
            }
        }
    }
}
