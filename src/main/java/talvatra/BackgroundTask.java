package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A working-copy operation that OperationTask runs in the background. Paths it touches are recorded
 * in the change set, so they are rescanned afterwards.
 */
public interface BackgroundTask {
  MessageLog LOG = LogProvider.getLogger("talvatra.backgroundTask");
  /**
   * The same log, under the name the operations use.
   */
  MessageLog log = LOG;

  void execute(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory handlers,
               PendingChangeSet changes, ProgressListener2 progress, CancelToken cancelToken)
      throws SVNException, ProfileException;
}
