/*
 * Remembers the scroll positions of both panes of a DiffPreviewPanel in a caller-supplied Map,
 * keyed by the panel's selection, along with each pane document's modification count.
 * restorePositions reapplies them and returns true only when a memo exists for the current
 * selection and both counts are unchanged, so any edit since saving makes the memo stale. Both
 * methods lock the class.
 */
package talvatra;

import java.awt.Point;
import java.util.Map;

public final class ViewPositionMemo {
    private final Point primaryViewPosition;
    private final Point secondaryViewPosition;
    private final int primaryRevision;
    private final int secondaryRevision;

    public static synchronized void savePositions(DiffPreviewPanel panel, Map viewPositions) {
        Point primaryViewPosition = panel.leftScroll.getViewPosition();
        Point secondaryViewPosition = panel.rightScroll.getViewPosition();

        // Counts are narrowed to int both here and when compared, so the two sides stay
        // consistent.
        int primaryRevision = (int) panel.leftScroll.textArea.getDocument().getModificationCount();
        int secondaryRevision = (int) panel.rightScroll.textArea.getDocument().getModificationCount();

        ItemComparison key = panel.selection;

        // A later save for an equal selection replaces the earlier memo; a save under a null
        // selection is never restored, since restorePositions returns early on null.
        viewPositions.put(key, new ViewPositionMemo(primaryViewPosition, secondaryViewPosition, primaryRevision, secondaryRevision));
    }

    public static synchronized boolean restorePositions(DiffPreviewPanel panel, Map viewPositions) {
        ItemComparison key;

        if ((key = panel.selection) == null) {
            return false;
        }

        ViewPositionMemo memo;

        if ((memo = (ViewPositionMemo) viewPositions.get(key)) == null) {
            return false;
        }

        if ((int) panel.leftScroll.textArea.getDocument().getModificationCount() != memo.primaryRevision
                || (int) panel.rightScroll.textArea.getDocument().getModificationCount() != memo.secondaryRevision) {
            return false;
        }

        // resume() sits in finally, so the scroll sync is released even if setting a position throws.
        panel.highlighter.suspend();
        try {
            panel.leftScroll.setViewPosition(memo.primaryViewPosition);
            panel.rightScroll.setViewPosition(memo.secondaryViewPosition);
        } finally {
            panel.highlighter.resume();
        }

        return true;
    }

    private ViewPositionMemo(Point primaryViewPosition, Point secondaryViewPosition, int primaryRevision, int secondaryRevision) {
        this.primaryViewPosition = primaryViewPosition;
        this.secondaryViewPosition = secondaryViewPosition;

        this.primaryRevision = primaryRevision;
        this.secondaryRevision = secondaryRevision;
    }
}
