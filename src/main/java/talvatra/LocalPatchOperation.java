/*
 * Runs as a background task that maps the item's path to a file under the working-copy root and
 * reports progress. It then asks the client factory for a diff client and streams the diff of BASE
 * against WORKING into the patch file. Finally, it posts a message naming the written file.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Writes the local BASE-to-WORKING diff of one working-copy item, a directory optionally with its
 * subdirectories, into a patch file.
 */
public final class LocalPatchOperation implements BackgroundTask {
  private final StatusTreeNode item;
  private final boolean recursive;
  private final File patchFile;

  public LocalPatchOperation(StatusTreeNode item, boolean recursive, File patchFile) {
    Assertions2.notNull(item);
    Assertions2.notNull(patchFile);
    this.item = item;
    this.recursive = recursive;
    this.patchFile = patchFile;
  }

  public void execute(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory handlers,
                      PendingChangeSet changes, ProgressListener2 progress, CancelToken cancelToken) throws SVNException {
    File file = root.toFile(item.path2);
    log.debug("Local patch for " + file + " (recurse=" + recursive + ")");
    progress.setStatus("Creating patch for " + PathUtils.toPathString(item.path2));
    SVNDiffClient diffClient = clientFactory.createDiffClient(handlers.createHandler(progress, true));
    // Paths in the patch are relative to the working-copy root, where it applies.
    diffClient.getDiffGenerator().setBasePath(root.root);
    try {
      // FileOutputStream truncates an existing patch file, so an earlier patch at the same path is
      // replaced.
      FileOutputStream out = new FileOutputStream(patchFile);
      try {
        diffClient.doDiff(file, SVNRevision.BASE, file, SVNRevision.WORKING, recursive, false, out);
      } finally {
        // Closing in finally releases the file handle even when doDiff throws.
        out.close();
      }
    } catch (IOException e) {
      // Failures to open, write or close the patch file surface as RepositoryOperationException,
      // and SVNException from doDiff propagates unchanged.
      throw new RepositoryOperationException(e);
    }
    handlers.setMessage("Patch written to " + patchFile.getAbsolutePath() + ".");
  }
}
