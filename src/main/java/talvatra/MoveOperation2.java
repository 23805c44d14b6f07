package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Moves or copies a working copy item to a new location.
 */
public final class MoveOperation2 implements BackgroundTask
{

  private final StatusTreeNode source;
  private final RepoPath destination;
  private final boolean copy;
  private final boolean force;

  public MoveOperation2(StatusTreeNode source, RepoPath destination, boolean copy, boolean force)
  {
    this.source = source;
    this.destination = destination;
    this.copy = copy;
    this.force = force;
  }

  public final void execute(WorkingCopyRoot resolver, ClientFactory clientFactory, EventHandlerFactory eventHandlerFactory,
                            PendingChangeSet resultSink, ProgressListener2 progressListener, CancelToken cancelToken)
          throws SVNException
  {
    // The same progress message is shown whether the item is moved or copied.
    progressListener.setMessage("Moving " + source.getEscapedPath());

    LOG.debug("Move " + source.getRelativePath() + " to " + destination + " (copy = " + copy + ", force = " + force + ")");
    SVNCopyClient copyClient = clientFactory.createCopyClient(eventHandlerFactory.createHandler(progressListener, false));
    // isMove is !copy, so copy false moves the item and copy true copies it. The
    // source is taken from path2 at its working revision.
    copyClient.doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.UNDEFINED, SVNRevision.WORKING, resolver.toFile(source.path2))},
            resolver.toFile(destination), !copy, false, true);
  }

}
