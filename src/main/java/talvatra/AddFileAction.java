/*
 * Schedules one status-tree node for addition to Subversion as the per-item step run by the
 * SingleItemProcessor base; the recurse flag fixed at construction decides whether children are
 * added too.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class AddFileAction extends SingleItemProcessor
{
  public AddFileAction( StatusTreeNode node, boolean recurse )
  {
    super( node, "Adding {0}" );
    this.recurse = recurse;
  }

  public final void processItem( StatusTreeNode node, WorkingCopyRoot pathResolver, ClientFactory workingCopy, EventHandlerFactory options, PendingChangeSet results, ProgressListener2 listener ) throws SVNException
  {
    log.debug( "Adding " + node.getRelativePath() + " (recurse=" + this.recurse + ")" );

    // doAdd runs with force and mkdir off, climbing into unversioned parents on, and the stored
    // recurse flag; events go to a handler built from the listener.
    SVNWCClient client;
    ( client = workingCopy.createWCClient( options.createHandler( listener, false ) ) )
        .doAdd( pathResolver.toFile( node.path2 ), false, false, true, this.recurse );
  }

  private final boolean recurse;
}
