package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class AddFileAction extends SingleItemProcessor
{
  public AddFileAction( StatusTreeNode el, boolean recurse )
  {
    super( el, "Adding {0}" );
    this.recurse = recurse;
  }

  public final void processItem( StatusTreeNode el, WorkingCopyRoot pathResolver, ClientFactory workingCopy, EventHandlerFactory options, PendingChangeSet results, ProgressListener2 listener ) throws SVNException
  {
    log.debug( "Adding " + el.getRelativePath() + " (recurse=" + this.recurse + ")" );

    SVNWCClient client;
    ( client = workingCopy.createWCClient( options.createHandler( listener, false ) ) )
        .doAdd( pathResolver.toFile( el.path2 ), false, false, true, this.recurse );
  }

  private final boolean recurse;
}
