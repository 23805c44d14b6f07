/*
 * Scrolls the focused viewport of a view's group so a target sits at a given fraction of its
 * height, then puts the caret on that token and focuses the text area. showAndFocus uses the
 * fraction 0.5.
 */
package talvatra;

public final class DialogFocus {

    public static void showAndFocus(ViewProvider view, NodePair2 gotoContext) {
        showWithRatio(view, gotoContext, 0.5);
    }

    public static void showWithRatio(ViewProvider view, NodePair2 gotoContext, double ratio) {
        Assertions2.notNull(view);
        Assertions2.notNull(gotoContext);

        TextViewport viewport = view.getGroup().getFocused();
        // With no focused viewport, nothing scrolls and focus does not move.
        if (viewport == null) {
            return;
        }

        EditorScroll.scrollToFraction(viewport, gotoContext, ratio);
        EditorScroll.moveCaretToToken(viewport, gotoContext);

        viewport.textArea.requestFocusInWindow();
    }
}
