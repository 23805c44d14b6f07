/*
 * Schedules a working-copy path for deletion with SVNKit's WC client and reports it as one
 * committable REMOVED entry. getDescriptor and toString expose the target path.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class MissingDeleteOperation implements ChangeListProvider
{
  private final RepositoryPath target;

  public MissingDeleteOperation( final RepositoryPath _target )
  {
    target = _target;
  }

  public final RepositoryPath getDescriptor()
  {
    return target;
  }

  public final Collection collectEntries( final WorkingCopyRoot _pathResolver,
                                          final ClientFactory _clientFactory,
                                          final EventHandlerFactory _options,
                                          final PendingChangeSet _changeSet,
                                          final ProgressListener2 _callback )
    throws SVNException
  {
    SVNWCClient _client;
    _client = _clientFactory.createWCClient( _options.createHandler( _callback, false ) );
    // In SVNWCClient.doDelete the two false flags mean no forced delete and no dry run.
    _client.doDelete( _pathResolver.toFile( target ), false, false );
    // Collections.singleton returns an unmodifiable collection holding exactly this one entry.
    return Collections.singleton( new CommittableEntry( target, ChangeKind3.REMOVED ) );
  }

  public final String toString()
  {
    return new StringBuffer().append( "Missing " ).append( target ).toString();
  }
}
