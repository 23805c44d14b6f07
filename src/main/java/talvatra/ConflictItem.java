package talvatra;

import java.util.Arrays;
import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;

/**
 * A change of the commit that Smart Move detected: a missing file that was moved to an unversioned
 * one. Before the commit the move is recorded, and both paths are committed: the new one as a
 * copy, the old one as removed.
 */
public final class ConflictItem implements ChangeListProvider {
  private final ScoredPair move;

  public ConflictItem(ScoredPair move) {
    this.move = move;
  }

  /**
   * The path the file was moved to.
   */
  public final RepositoryPath getDescriptor() {
    return move.second;
  }

  public final Collection collectEntries(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers,
      PendingChangeSet changes, ProgressListener2 progress) throws SVNException {
    CopyMoveExecutor.move(move, root, clients, handlers, changes, progress);
    return Arrays.asList(new ChangeListProvider[] {new CommittableEntry(move.second, ChangeKind3.COPIED),
        new CommittableEntry(move.first, ChangeKind3.REMOVED)});
  }

  public final String toString() {
    return "Moved " + move.first + " to " + move.second;
  }
}
