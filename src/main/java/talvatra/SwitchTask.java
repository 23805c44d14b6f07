/*
 * Switches one working-copy item to another repository URL at a given revision. processItem reads
 * the item's current URL before the switch. After the switch it updates the parent settings'
 * layout root with rebaseLocation and marks the item and its parent as touched. rebaseLocation
 * changes the layout root only when the switch leaves the old root, and it returns early in the
 * other cases.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class SwitchTask extends SingleItemProcessor {
  private final WorkingCopySettings parentNode;
  private final RepositoryLocation2 targetUrl;
  private final LogResult revision;
  private final boolean ignoreAncestry;

  public static void rebaseLocation(WorkingCopySettings workingCopy, RepositoryLocation2 from, RepositoryLocation2 to) {
    RepositoryLayout2 layout;
    if ((layout = workingCopy.settings.getLayout()) == null) {
      return;
    }
    RepositoryLocation2 root;
    if ((root = layout.root) != null) {
      // When the root contains both the old and the new location, the layout root is still valid
      // and is kept.
      if (!root.isAncestorOf(from) || !root.isAncestorOf(to)) {
        RepositoryLocation2 newRoot;
        if (!from.isAncestorOf(root)) {
          if (!root.isAncestorOf(from)) {
            return;
          }
          // Walks up from the old location and the new location together, one level at a time,
          // until the old side reaches the root. The new side is then at the same depth. For
          // example, with root R, old R/branches/x and new T/y/z, two steps give T as the new
          // root.
          RepositoryLocation2 cursor = from;
          RepositoryLocation2 candidate = to;
          RepositoryLocation2 result;
          while (true) {
            result = candidate;
            if (cursor.equals(root) || result == null) {
              break;
            }
            cursor = cursor.getParent();
            candidate = result.getParent();
          }
          newRoot = result;
        }
        else {
          // The old location is an ancestor of the root, so the root's path relative to it is
          // applied to the new location.
          newRoot = to.withPath(root.path.relativize(from.path));
        }
        // A walk that runs off the top of the new location gives null, and the root then stays
        // unchanged.
        if (newRoot != null) {
          layout.root = newRoot;
        }
        return;
      }
    }
  }

  public SwitchTask(StatusTreeNode target, RepositoryLocation2 targetUrl, LogResult revision, boolean ignoreAncestry, WorkingCopySettings parentNode) {
    super(target, "Updating {0}");
    this.parentNode = parentNode;
    Assertions2.notNull(targetUrl);
    Assertions2.notNull(revision);
    this.targetUrl = targetUrl;
    this.revision = revision;
    this.ignoreAncestry = ignoreAncestry;
  }

  public final void processItem(StatusTreeNode item, WorkingCopyRoot resolver, ClientFactory factory, EventHandlerFactory handlers, PendingChangeSet changes, ProgressListener2 listener) throws SVNException {
    File file;
    long revisionNumber;
    SVNInfo info;
    SVNWCClient wcClient;
    SVNUpdateClient updateClient;
    log.warn(new StringBuffer().append("Switch ").append(item.getRelativePath()).append(" to ").append(targetUrl).append(" (").append(revision).append(");").append(ignoreAncestry).toString());
    file = resolver.toFile(item.path2);
    // The info is read before doSwitch so that getURL still returns the pre-switch URL, which
    // rebaseLocation needs as its starting point.
    info = (wcClient = factory.createWCClient(handlers.createHandler(listener, false))).doInfo(file, SVNRevision.WORKING);
    // doSwitch returns the revision actually reached, and that value goes into the status message.
    revisionNumber = (updateClient = factory.createUpdateClient(handlers.createHandler(listener, true))).doSwitch(file, targetUrl.toUrl(), revision.number, ignoreAncestry);
    handlers.setMessage(new StringBuffer().append(item.getRelativePath()).append(" at revision ").append(revisionNumber).toString());
    if (parentNode != null) {
      rebaseLocation(parentNode, RepositoryLocation2.fromUrl(info.getURL()), targetUrl);
    }
    changes.markTouched(item.path2);
    // The parent is also marked as touched when the item has one.
    if (item.path2.getParent() != null) {
      changes.markTouched(item.path2.getParent());
    }
  }
}
