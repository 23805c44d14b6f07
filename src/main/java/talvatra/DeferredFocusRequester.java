/*
 * Refreshes the text area of every viewport in the view's group on each ensureFocus call, but
 * restores focus only on the first one: it selects a viewport, focuses its text area and, if the
 * active side's document has elements, opens its first match through DialogFocus.
 */
package talvatra;

import java.util.Iterator;

/**
 * Utility object to handle deferred focus requests.
 *
 */
public final class DeferredFocusRequester {
    private final ViewProvider view;
    /**
     * Starts true and the first ensureFocus clears it, so focus is restored once per requester.
     */
    private boolean focusPending = true;

    /**
     * Creates a new DeferredFocusRequester.
     *
     * @param view the view to observe
     */
    public DeferredFocusRequester(ViewProvider view) {
        this.view = view;
    }

    /**
     * Ensures that the focus is set.
     */
    public final void ensureFocus() {
        // Must be called on the Swing event dispatch thread.
        SwingUtils.assertEdt();
        for (Iterator iterator = view.getGroup().getItems(); iterator.hasNext();) {
            TextViewport viewport = (TextViewport) iterator.next();
            viewport.textArea.refresh();
        }

        if (!focusPending) {
            return;
        }

        focusPending = false;
        restoreFocus(view);
    }

    private static void restoreFocus(ViewProvider provider) {
        Assertions2.notNull(provider);
        provider.getGroup().selectFirstAvailable();

        TextViewport viewport = provider.getGroup().getFocused();
        if (viewport != null) {
            viewport.textArea.requestFocusInWindow();
        }
        ConflictSide side = provider.getGroup().getActiveSide();
        if (side == null) {
            return;
        }
        TextDocument document = side.getDocument();
        // An empty root element skips both the match search and the dialog.
        if (document.rootElement.getElementCount() == 0) {
            return;
        }
        NodePair2 nodePair2 = TreeNavigator.findFirstMatch(document);
        if (nodePair2 != null) {
            DialogFocus.showAndFocus(provider, nodePair2);
        }
    }
}
