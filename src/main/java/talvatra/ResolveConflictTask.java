package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class ResolveConflictTask extends EntryOperation {

  public ResolveConflictTask(List entries) {
    super(entries, "Resolving {0}");
  }

  /**
   * Marks the entry's conflict as resolved in the working copy, keeping the working file as it
   * stands; the empty depth does not recurse into children.
   */
  public final void process(ChangeEntry2 entry, WorkingCopyRoot resolver, ClientFactory factory, EventHandlerFactory handlerFactory,
                            PendingChangeSet changeSet, ProgressListener2 progressListener) throws SVNException {
    log.debug(new StringBuffer().append("Resolve ").append(entry.getRelativePath()).toString());
    SVNWCClient client;
    (client = factory.createWCClient(handlerFactory.createHandler(progressListener, false))).doResolve(resolver.toFile(entry.path), SVNDepth.EMPTY, SVNConflictChoice.MERGED);
  }
}
