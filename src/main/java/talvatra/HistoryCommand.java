/*
 * "Delete" is enabled when the selection passes isSubsetOf against the unversioned and ignored
 * kinds. After the user confirms, it starts a DeleteFiles operation on the context's target.
 * DeleteFiles removes each entry's file from disk and records the entry's parent in the pending
 * change set.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * "Delete": deletes the selected unversioned or ignored files from disk after a confirmation.
 */
public final class HistoryCommand extends SelectionHandler {
  /**
   * Shared across all instances; matchItem checks the selection against exactly these two kinds.
   */
  private static final Set deletableKinds = new HashSet(Arrays.asList(new StatusKind[] {StatusKind.UNVERSIONED, StatusKind.IGNORED}));

  private final StatusSink dialogs;

  public HistoryCommand(StatusSink dialogs) {
    Assertions2.notNull(dialogs);
    this.dialogs = dialogs;
    setName(UiStrings.appendEllipsis("Delete"));
    setDescription("Delete the selected unversioned files from disk.");
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isSubsetOf(deletableKinds);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    // When the confirmation returns false, nothing is started.
    if (dialogs.matchRecord("Are you sure to delete the selected files from disk?", "Delete", "Delete", false)) {
      // The deletion runs as an OperationTask, not on the calling thread.
      OperationTask.start(context.target, new DeleteFiles(selection.items), ChangeNotifier.createDefault("Delete"));
    }
  }

  /**
   * Never called: matchItem enables the action for files only.
   */
  public final void dispatchValue(ActionContext context, SelectionState folders) {
  }

  /**
   * Deletes each file; a file that cannot be deleted ends the operation with an error.
   */
  static final class DeleteFiles extends EntryOperation {
    DeleteFiles(List entries) {
      super(entries, "Deleting {0}");
    }

    public void process(ChangeEntry2 entry, WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers,
        PendingChangeSet changes, ProgressListener2 progress) throws SVNException {
      File file = root.toFile(entry.path);
      log.debug("Delete " + entry.getRelativePath());
      // The parent is recorded before the delete is tried, so it is recorded even when deletion
      // then fails.
      changes.markTouched(entry.path.getParent());
      // A delete that returns false is still treated as success if the file no longer exists, for
      // example when it was already gone; only a file that remains raises the IO_ERROR.
      if (!file.delete() && file.exists()) {
        throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, "Can't delete '" + entry.getRelativePath() + "'."));
      }
    }
  }
}
