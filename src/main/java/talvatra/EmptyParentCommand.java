/*
 * Removes a working-copy directory only when nothing but deletions remains inside it. A local SVN
 * status at depth IMMEDIATES reports the target and its direct children, and every path not marked
 * deleted is collected. The target itself is then dropped if its own status is normal. If anything
 * is left, the command logs and returns an empty set; otherwise it deletes the target locally and
 * returns one REMOVED entry for the commit.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class EmptyParentCommand implements ChangeListProvider {
  private static final MessageLog log = LogProvider.getLogger("talvatra.command.commit");
  private final RepoPath target;

  public EmptyParentCommand(RepoPath target) {
    this.target = target;
  }

  public final RepositoryPath getDescriptor() {
    return this.target;
  }

  public final Collection collectEntries(final WorkingCopyRoot resolver, ClientFactory cci, EventHandlerFactory eh, PendingChangeSet remoteInfoCache, ProgressListener2 crr) throws SVNException {
    SVNStatusClient client = cci.createStatusClient(eh.createHandler(crr, false));

    final List remaining = new ArrayList();
    // Flags are remote=false, reportAll=true and includeIgnored=true, so unchanged and ignored
    // children are reported too and also count as content.
    client.doStatus(resolver.toFile(this.target), SVNRevision.HEAD, SVNDepth.IMMEDIATES, false, true, true, true, new ISVNStatusHandler() {
      public final void handleStatus(SVNStatus status) {
        RepositoryPath path = resolver.getPath(status.getFile(), status.getKind());
        // Anything not scheduled for deletion keeps the parent non-empty, including unversioned or
        // ignored children.
        if (status.getContentsStatus() != SVNStatusType.STATUS_DELETED) {
          remaining.add(path);
        }

        // A target in normal state does not block deletion. For example, a normal directory whose
        // two children are both deleted ends with an empty list; a target in any other non-deleted
        // state stays in the list and the directory is skipped.
        if (path.equals(EmptyParentCommand.getTargetOf(EmptyParentCommand.this)) && status.getContentsStatus() == SVNStatusType.STATUS_NORMAL) {
          remaining.remove(path);
        }

      }
    }, null);
    if (!remaining.isEmpty()) {
      log.debug(new StringBuffer().append("Skipping non-empty parent ").append(this.target).toString());
      return Collections.EMPTY_SET;
    }

    SVNWCClient svnWCClient = cci.createWCClient(eh.createHandler(crr, false));
    // The flags are force=false, deleteFiles=true and dryRun=false, so the directory is removed on
    // disk and scheduled for deletion.
    svnWCClient.doDelete(resolver.toFile(this.target), false, true, false);

    // The single entry tells the caller to commit the target as a removal.
    return Collections.singletonList(new CommittableEntry(this.target, ChangeKind3.REMOVED));
  }

  public final String toString() {
    return new StringBuffer().append("Empty parent ").append(this.target).toString();
  }

  public static RepoPath getTargetOf(EmptyParentCommand e) {
    return e.target;
  }
}
