/*
 * Background task that copies a working-copy path to a repository URL with SVNKit and commits the
 * copy with the stored comment. The destination URL is the source's repository location with the
 * destination path put in its place. Afterwards the handler factory gets a summary text naming
 * both paths and the new revision.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class CopyOperation2 implements BackgroundTask
{
  private final Editable2 source;
  private final RepositoryPath sourceTarget;
  private final RepositoryPath destination;
  private final String comment;

  public CopyOperation2( final Editable2 _source, final RepositoryPath _sourcePath,
                         final RepositoryPath _targetPath, final String _comment )
  {
    source = _source;
    sourceTarget = _sourcePath;
    destination = _targetPath;
    comment = _comment;
  }

  public final void execute( final WorkingCopyRoot _pathResolver,
                                 final ClientFactory _clientFactory,
                                 final EventHandlerFactory _options,
                                 final PendingChangeSet _changeSet,
                                 final ProgressListener2 _callback,
                                 final CancelToken _cancelToken )
    throws SVNException
  {
    SVNCopyClient _client;
    // The event handler is built from the progress callback, and the copy client is created with
    // it.
    _client = _clientFactory.createCopyClient( _options.createHandler( _callback, false ) );
    RepositoryLocation2 _target;
    _target = source.getLocation().withPath( destination );
    LOG.debug( new StringBuffer().append( "Copy " ).append( sourceTarget ).append( " to " ).append( _target ).toString() );
    SVNCommitInfo _info;
    // Copies the local file in its WORKING state. In SVNKit's doCopy the flags mean: not a move,
    // no parent creation, and fail if the destination exists. The comment is the commit message.
    _info = _client.doCopy( new SVNCopySource[] { new SVNCopySource( SVNRevision.UNDEFINED, SVNRevision.WORKING, _pathResolver.toFile( sourceTarget ) ) },
                            _target.toUrl(), false, false, true, comment, null );
    // Example: copying trunk/a to tags/b, committed as revision 42, gives "Copied trunk/a to
    // tags/b (42).", with the paths as PathUtils.toPathString renders them.
    _options.setMessage(
            new StringBuffer().append( "Copied " ).append( PathUtils.toPathString( sourceTarget ) ).
                    append( " to " ).append( PathUtils.toPathString( destination ) ).
                    append( " (" ).append( _info.getNewRevision() ).append( ")." ).toString() );
  }
}
