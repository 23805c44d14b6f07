/*
 * Base for background tasks that apply one step to each entry of a list copied at construction.
 * execute walks the entries through a ProgressIterator labelled with the pattern plus an ellipsis
 * and calls process once per entry. The loop is bracketed by begin and end hooks, which do nothing
 * unless a subclass overrides them.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public abstract class EntryOperation implements BackgroundTask {
    public abstract void process(ChangeEntry2 entry, WorkingCopyRoot node, ClientFactory client, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 progress) throws SVNException;

    private final List items;
    private final String normalizedPattern;

    public EntryOperation(List list, String pattern) {
        // The list is copied, so later changes to the caller's list do not alter the work or
        // size().
        items = new ArrayList(list);
        normalizedPattern = UiStrings.appendSpacedEllipsis(pattern);
    }
 
    public final void execute(WorkingCopyRoot rootPath, ClientFactory client, EventHandlerFactory handlerFactory, PendingChangeSet changeSet, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
        // begin runs outside the try block, so if it throws, end is not called.
        begin();
        try {
            ProgressIterator iterator = new ProgressIterator(items, progress, normalizedPattern);
            while (iterator.hasNext()) {
                // The iterator itself, not the outer progress listener, is passed to process as
                // its progress.
                process((ChangeEntry2) iterator.next(), rootPath,
                        client, handlerFactory, changeSet, iterator);
            }
        } finally {
            // end runs even when process throws; an exception thrown by end replaces any exception
            // from the loop.
            end();
        }
    }

    public final int size() {
        return items.size();
    }

    public void begin() throws SVNException {
    }

    public void end() throws SVNException {
    }
}
