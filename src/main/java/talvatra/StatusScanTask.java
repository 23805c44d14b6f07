package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Reads the lock of one file from the repository, and whether the file needs a lock, and hands
 * them to the Show Info action, which shows them.
 */
public final class StatusScanTask implements BackgroundTask {
  private final ChangeEntry2 item;
  private final LockInfoAction callback;

  public StatusScanTask(ChangeEntry2 item, LockInfoAction callback) {
    Assertions2.notNull(item);
    Assertions2.notNull(callback);
    this.item = item;
    this.callback = callback;
  }

  /**
   * The repository's lock is shown when there is one, else the local lock token's.
   */
  public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers,
                            PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
    SVNStatus status = clients.createStatusClient(handlers.createHandler(progress, false)).doStatus(root.toFile(item.path), true);
    SVNLock lock = status.getRemoteLock() != null ? status.getRemoteLock() : status.getLocalLock();
    boolean needsLock = PropertyReader.fetchPropertyValue(item, "svn:needs-lock", SVNRevision.WORKING, root, clients, handlers, progress) != null;
    callback.runLocked(item.locator, StatusScanner.toLockState(status, true), LockInfo.from(lock), needsLock);
  }
}
