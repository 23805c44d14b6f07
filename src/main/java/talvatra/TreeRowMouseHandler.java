/*
 * Handles the mouse for a ConflictMarkerBar. Hovering over a row shows a hand cursor, and clicking
 * or dragging over a row scrolls the bar's viewport to center it, moves the caret there and
 * focuses the text area. install attaches one stateless handler for both click and motion events.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

public final class TreeRowMouseHandler extends MouseInputAdapter {
    public static void install(ConflictMarkerBar owner) {
        final TreeRowMouseHandler handler = new TreeRowMouseHandler();
        owner.addMouseListener(handler);
        owner.addMouseMotionListener(handler);
    }

    private TreeRowMouseHandler() {
    }

    public final void mouseMoved(MouseEvent e) {
        final TextBlockLine row = findRowAt(e);
        final ConflictMarkerBar owner;
        (owner = (ConflictMarkerBar) e.getSource()).setCursor(row != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
    }

    public final void mouseDragged(MouseEvent e) {
        // fire click in order to support dragging
        mouseClicked(e);
    }

    public final void mouseClicked(MouseEvent e) {
        final TextBlockLine row;
        if ((row = findRowAt(e)) == null) {
            return;
        }
        final LinePair range = new LinePair(row, row);
        final ConflictMarkerBar source;
        // A fraction of 0.5 places the row in the middle of the visible area.
        EditorScroll.scrollToFraction((source = (ConflictMarkerBar) e.getSource()).viewport, range, 0.5d);
        EditorScroll.moveCaretToToken(source.viewport, range);
        source.viewport.textArea.requestFocusInWindow();
    }

    private static TextBlockLine findRowAt(MouseEvent e) {
        // Tries offsets 0, +1, -1, +2 and -2 pixels from the pointer, so a row within two pixels
        // still counts as hit, and the lower row is tried before the upper one. Example: with no
        // row at y=50 but rows at 49 and 51, the row at 51 is returned.
        int delta = 0;
        do {
            final TextBlockLine found;
            if ((found = findRowNear(e, delta)) != null) {
                return found;
            }

            final TextBlockLine byReverseDelta;
            if (delta != 0 && (byReverseDelta = findRowNear(e, -delta)) != null) {
                return byReverseDelta;
            }

            delta++;
        } while (delta <= 2);

        return null;
    }

    private static TextBlockLine findRowNear(MouseEvent e, int delta) {
        final ConflictMarkerBar owner;
        return (owner = (ConflictMarkerBar) e.getSource()).lineAt(
                e.getY() + delta
        );
    }
}
