/*
 * Schedules items for deletion from version control, one SVNWCClient.doDelete call per item. The
 * event handler is built from the progress listener. Whether local files are deleted and whether
 * the deletion is forced come from the constructor flags.
 */
package talvatra;

import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Removes a set of files from version control.
 */
public final class RemoveOperation extends EntryOperation
{
  /**
   * Every ordinary status kind except REMOVED.
   */
  public final static Set removableKinds = StatusKind.minus(StatusKind.ordinaryStates, new StatusKind[]{StatusKind.REMOVED});

  private final boolean deleteFiles;
  private final boolean forceDelete;

  public RemoveOperation(List items, boolean deleteFiles, boolean forceCommand)
  {
    // The item's text replaces {0} in the progress message.
    super(items, "Removing {0}");
    this.deleteFiles = deleteFiles;
    this.forceDelete = forceCommand;
  }

  public final void process(ChangeEntry2 item, WorkingCopyRoot resolver, ClientFactory factory, EventHandlerFactory eventHandlerFactory,
                            PendingChangeSet resultSink, ProgressListener2 progressListener)
          throws SVNException
  {
    LOG.debug("Remove '" + item.getRelativePath() + "' (delete = " + deleteFiles + ", force = " + forceDelete + ")");
    SVNWCClient wcClient = factory.createWCClient(eventHandlerFactory.createHandler(progressListener, false));
    // The last argument is the dry-run flag of doDelete, so the deletion is always performed for
    // real.
    wcClient.doDelete(resolver.toFile(item.path), forceDelete, deleteFiles, false);
  }

}
