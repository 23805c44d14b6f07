package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * Records detected moves in the working copy: each missing file (a ScoredPair's first path) is
 * moved onto the unversioned file that took its place (the second path), so that the commit keeps
 * the file's history.
 */
public final class CopyMoveExecutor implements BackgroundTask {
  private final Set pairs;

  public CopyMoveExecutor(Set pairs) {
    this.pairs = pairs;
  }

  public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers, PendingChangeSet changes,
      ProgressListener2 progress, CancelToken cancel) throws SVNException {
    ProgressIterator it = new ProgressIterator(new ArrayList(pairs), progress, "Moving {0}");
    while (it.hasNext()) {
      move((ScoredPair) it.next(), root, clients, handlers, changes, it);
    }
  }

  /**
   * Moves one pair; the parents of both paths are rescanned afterwards.
   */
  public static void move(ScoredPair pair, WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers,
      PendingChangeSet changes, ProgressListener2 progress) throws SVNException {
    log.debug("Smart move " + pair.first + " to " + pair.second);
    File source = root.toFile(pair.first);
    File target = root.toFile(pair.second);
    clients.createMoveClient(handlers.createHandler(progress, false)).doVirtualCopy(source, target, true);
    changes.markTouched(pair.first.getParent());
    changes.markTouched(pair.second.getParent());
  }
}
