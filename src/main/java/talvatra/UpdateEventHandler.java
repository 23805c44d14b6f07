/*
 * Forwards every progress event to the delegate tracker. On the update-completed event it calls
 * setUrl(false) on each non-null options panel, the second panel first. Its popup menu holds the
 * delegate's items, then a separator if there were any, then the items MenuDecorator adds.
 */
package talvatra;

import javax.swing.JPopupMenu;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * Forwards the progress of an update command and provides its popup menu.
 */
public final class UpdateEventHandler implements ProgressListener3, PopupMenuProvider3 {
    private final UpdateOptionsPanel listener;
    private final UpdateOptionsPanel secondListener;
    private final CommitEventTracker delegate;

    public UpdateEventHandler(UpdateOptionsPanel listener, UpdateOptionsPanel secondListener, CommitEventTracker delegate) {
        this.listener = listener;
        this.secondListener = secondListener;

        this.delegate = delegate;
    }

    public final void onProgress(SVNEvent event, double fraction) throws SVNException {
        // The delegate sees every event, including the completion event, before the panels are
        // updated.
        delegate.onProgress(event, fraction);
        if (event.getAction() != SVNEventAction.UPDATE_COMPLETED) {
            return;
        }

        if (secondListener != null) {
            secondListener.setUrl(false);
        }
        if (listener != null) {
            listener.setUrl(false);
        }
    }

    public final JPopupMenu createPopupMenu(CommandContext2 context) {
        JPopupMenu menu = new JPopupMenu();

        delegate.populate(menu, context);

        // The separator is added only after delegate items, so the menu never starts with one.
        if (menu.getSubElements().length > 0) {
            menu.addSeparator();
        }

        MenuDecorator.populate(menu, context);

        return menu;
    }
}
