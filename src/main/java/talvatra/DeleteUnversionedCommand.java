/*
 * Deletes an ignored or unversioned directory from disk for a single status tree node. processItem
 * first requires the node's path to resolve to an existing directory. It then walks up the path
 * with findUnversionedAncestor to confirm that the node or one of its ancestors is ignored or
 * unversioned. Only then does it remove the directory tree and mark the parent path as touched in
 * the pending change set.
 */
package talvatra;

import java.io.File;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

public final class DeleteUnversionedCommand extends SingleItemProcessor {
  public static final Set deletableStatuses;

  static {
    // The statuses that qualify a node for this command: ignored and unversioned.
    deletableStatuses = FileStatus.setOf(new FileStatus[] {FileStatus.ignored, FileStatus.unversioned});
  }

  public DeleteUnversionedCommand(final StatusTreeNode node) {
    super(node, "Deleting {0}");
  }

  public final void processItem(final StatusTreeNode node, final WorkingCopyRoot root, final ClientFactory factory,
                                final EventHandlerFactory options, final PendingChangeSet sink, final ProgressListener2 listener) throws SVNException
  {
    this.log.debug(new StringBuffer().append("Deleting ").append(node.getRelativePath()).toString());
    final File file;
    if (!(file = root.toFile(node.path2)).isDirectory()) {
      throw new RepositoryOperationException(new StringBuffer().append("Can't find directory '").append(node.getRelativePath()).append("'.").toString());
    }
    final RepoPath ancestor;
    // Only a null result matters here: if no path from the node up to the root is ignored or
    // unversioned, nothing is deleted.
    if ((ancestor = findUnversionedAncestor(node, root, factory)) == null) {
      throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, new StringBuffer().append("Directory '").append(node.path2).append("' is not unversioned.").toString()));
    }
    FileUtil.deleteRecursively(file);
    final RepoPath path = node.path2;
    // Marks the containing directory as changed, or the path itself when it has no parent.
    sink.markTouched(path.getParent() != null ? path.getParent() : path);
  }

  /**
   * Checks the node's own path first, then each parent in turn, and returns the first path whose
   * status is ignored or unversioned; reaching a null parent returns null.
   */
  private static RepoPath findUnversionedAncestor(final StatusTreeNode node, final WorkingCopyRoot root, final ClientFactory factory) throws SVNException {
    RepoPath path = node.path2;
    RepoPath current;
    while (true) {
      current = path;
      if (path == null) {
        return null;
      }
      FileStatus status;
      if ((status = StatusScanner.getStatus(root, factory, current)) == FileStatus.ignored || status == FileStatus.unversioned)
      {
        break;
      }
      path = current.getParent();
    }
    return current;
  }
}
