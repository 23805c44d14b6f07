/*
 * Gathers status for the whole subtree of the chosen directory in one pass, splitting entries into
 * versioned directories and a set of directories that hold something. It then walks the
 * directories in sorted path order and deletes each one that is not filled, not the root and not
 * under a directory already deleted. Deleting the topmost empty directory takes its empty
 * subdirectories with it.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * "Remove Empty Directories": schedules every versioned directory below the selected one that
 * holds no file, not even below its subdirectories, for removal.
 */
public final class RemoveEmptyDirsAction extends SelectionHandler {
  public RemoveEmptyDirsAction() {
    setName(EmptyDirsText.getLocalizedName());
    setDescription(EmptyDirsText.getDescription());
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return folders.isSingleSelected(true) && folders.canApplyThirdGroup(true);
  }

  /**
   * Never called: matchItem enables the action for a directory only.
   */
  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    OperationTask.start(context.target, new RemoveEmptyDirectories(folders.getSingleItem().path2),
        ChangeNotifier.createDefault(EmptyDirsText.getName()));
  }

  /**
   * The removal below one directory; the working-copy root itself is never removed.
   */
  public static final class RemoveEmptyDirectories implements BackgroundTask {
    private final RepoPath folder;

    public RemoveEmptyDirectories(RepoPath folder) {
      this.folder = folder;
    }

    public final void execute(WorkingCopyRoot root, ClientFactory clients, EventHandlerFactory handlers,
        PendingChangeSet changes, ProgressListener2 progress, CancelToken cancel) throws SVNException {
      final List directories = new ArrayList();
      // Every ancestor of a file or unversioned item; a directory in this set must be kept.
      final Set filled = new HashSet();
      final File base = root.toFile(folder);
      clients.createStatusClient(handlers.createHandler(progress, false)).doStatus(base, true, false, true, true, false,
          new ISVNStatusHandler() {
            public void handleStatus(SVNStatus status) {
              SVNStatusType type = status.getContentsStatus();
              // Entries already scheduled for deletion neither count as directories to remove nor
              // keep their parents.
              if (type == SVNStatusType.STATUS_DELETED) {
                return;
              }
              File file = status.getFile();
              if (status.getKind() == SVNNodeKind.DIR && type != SVNStatusType.STATUS_UNVERSIONED
                  && type != SVNStatusType.STATUS_IGNORED && type != SVNStatusType.STATUS_EXTERNAL) {
                directories.add(file);
                return;
              }
              // A file, or anything unversioned, keeps each of its directories.
              for (File parent = file.getParentFile(); parent != null && !filled.contains(parent); parent = parent.getParentFile()) {
                // The walk stops at the first ancestor already recorded, since that ancestor's own
                // ancestors were added with it.
                filled.add(parent);
              }
            }
          });
      // Sorting by path puts each directory before its descendants, so a parent's removal is known
      // when its children come up.
      Collections.sort(directories);
      Set removed = new HashSet();
      for (Iterator it = directories.iterator(); it.hasNext();) {
        File directory = (File) it.next();
        RepositoryPath path = root.getPath(directory, SVNNodeKind.DIR);
        // Skipped: kept directories, the root (no parent path), and children of removed
        // directories. For an empty a containing an empty a/b, a is deleted, then a/b is only
        // recorded as removed, so a/b/c is skipped too.
        if (filled.contains(directory) || path.getParent() == null || removed.contains(directory.getParentFile())) {
          if (removed.contains(directory.getParentFile())) {
            removed.add(directory);
          }
          continue;
        }
        clients.createWCClient(handlers.createHandler(progress, false)).doDelete(directory, false, false);
        removed.add(directory);
        // The parent's path is marked touched in the pending changes.
        changes.markTouched(path.getParent());
      }
    }
  }
}
