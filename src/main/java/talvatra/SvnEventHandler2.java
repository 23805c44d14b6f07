/*
 * Turns SVNKit events for one working copy into sink entries. Events with no resolved path, and
 * no-change updates, are ignored. Skips and lock, unlock or revert failures are reported with a
 * message. Any other mapped action is added with a merge status taken from the contents status.
 * Actions the map does not know are dropped.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class SvnEventHandler2 implements ISVNEventHandler {
    private final ResultSink sink;
    private final WorkingCopyRoot resolver;

    public SvnEventHandler2(ResultSink sink, WorkingCopyRoot resolver) {
        this.sink = sink;
        this.resolver = resolver;
    }

    public final void handleEvent(SVNEvent event, double p) {
        RepositoryPath path;
        // The resolver decides which events belong here; a null path drops the event before
        // anything else is checked.
        if ((path = this.resolver.pathOf(event)) == null) {
            return;
        }

        SVNEventAction action;
        if ((action = event.getAction()) == SVNEventAction.UPDATE_NONE) {
            return;
        }

        if (action == SVNEventAction.SKIP) {
           // Handle skipped operations
           SVNEventAction expectedAction;
           ActionType skipType;
           // A skip is reported under its expected action, or MODIFIED when there is none; the
           // assertion requires that expected action to be one the map knows.
           Assertions2.notNull(skipType = (expectedAction = event.getExpectedAction()) != null ? toNotification(expectedAction) : ActionType.MODIFIED);        
           // The full error message is used when present, otherwise the plain text "Skipped".
           this.sink.add(skipType, path, event.getErrorMessage() != null ? event.getErrorMessage().getFullMessage() : "Skipped");
           return;
        }
        
        if (this.handleFailure(action, path)) {
           return;
        }

        // A null result means the action is not mapped, and the event adds nothing.
        ActionType notifyAction = toNotification(event.getAction());
        MergeStatus ms = toMergeStatus(event);
        if (notifyAction != null) {
            this.sink.add(notifyAction, ms, path);
        }
    }

    /**
     * The body is empty, so this handler never cancels the running operation.
     */
    public void checkCancelled() {}

    /**
     * Returns true only for the three failure kinds, each added as MODIFIED with its text; every
     * other action returns false so normal mapping goes on.
     */
    private boolean handleFailure(SVNEventAction action, RepositoryPath path) {
        String text;
        if (action == SVNEventAction.LOCK_FAILED) {
            text = "Locking failed";
        } else if (action == SVNEventAction.UNLOCK_FAILED) {
            text = "Unlocking failed";
        } else {
            if (action != SVNEventAction.FAILED_REVERT) {
                return false;
            }

            text = "Revert failed";
        }

        this.sink.add(ActionType.MODIFIED, path, text);
        return true;
    }

    /**
     * Maps SVNKit actions one to one onto sink types; deletes become REMOVED and update-updates
     * UPDATE_MODIFIED. A null action counts as MODIFIED, and any other value gives null.
     */
    private static ActionType toNotification(SVNEventAction action) {
        if (action == SVNEventAction.ADD) {
            return ActionType.ADD;
        }
        if (action == SVNEventAction.ANNOTATE) {
            return ActionType.ANNOTATE;
        }
        if (action == SVNEventAction.COMMIT_ADDED) {
            return ActionType.COMMIT_ADDED;
        }
        if (action == SVNEventAction.COMMIT_DELETED) {
            return ActionType.COMMIT_DELETED;
        }
        if (action == SVNEventAction.COMMIT_MODIFIED) {
            return ActionType.COMMIT_MODIFIED;
        }
        if (action == SVNEventAction.COMMIT_REPLACED) {
            return ActionType.COMMIT_REPLACED;
        }
        if (action == SVNEventAction.DELETE) {
            return ActionType.REMOVED;
        }
        if (action == SVNEventAction.LOCKED) {
            return ActionType.LOCKED;
        }
        if (action == SVNEventAction.REVERT) {
            return ActionType.REVERT;
        }
        if (action == SVNEventAction.RESOLVED) {
            return ActionType.RESOLVED;
        }
        if (action == SVNEventAction.UNLOCKED) {
            return ActionType.UNLOCKED;
        }
        if (action == SVNEventAction.UPDATE_ADD) {
            return ActionType.UPDATE_ADD;
        }
        if (action == SVNEventAction.UPDATE_DELETE) {
            return ActionType.UPDATE_DELETE;
        }
        if (action == SVNEventAction.UPDATE_UPDATE) {
            return ActionType.UPDATE_MODIFIED;
        }
        if (action == null) {
            return ActionType.MODIFIED;
        }
        
        return null;
    }

    /**
     * Only the contents status is checked: CONFLICTED gives CONFLICT and every other status gives
     * NORMAL.
     */
    private static MergeStatus toMergeStatus(SVNEvent event) {
        SVNStatusType contentsStatus;
        if ((contentsStatus = event.getContentsStatus()) == SVNStatusType.CONFLICTED) {
            return MergeStatus.CONFLICT;
        }
        return MergeStatus.NORMAL;
    }

}
