/*
 * Opens a repository session at the location's parent, fixes the revision, and checks that the
 * location is a file there. It then downloads that file into a temp file whose name carries the
 * revision and the file name, and hands it to a new OpenFileFrame on the event thread. The finally
 * block closes the session whether execute returns or throws.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Fetches a repository file at a revision (null for HEAD) into a temporary file and shows it in a
 * text window.
 */
public final class FileOpenAction extends RepositoryTask {
  private final RepositoryLocation2 location;
  private final Long revision;
  private final EncodingSetting encoding;
  private final ViewWindow window;

  public FileOpenAction(RepositoryLocation2 location, Long revision, EncodingSetting encoding, ClientFactory clientFactory, StatusSink errorHandler, EditorConfig model, ViewWindow window) {
    super(clientFactory, errorHandler);
    Assertions2.notNull(location);
    this.location = location;
    this.revision = revision;
    this.encoding = encoding;
    this.window = window;
  }

  public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws ProfileException, SVNException {
    // The session is rooted at the parent of the location, not at the location itself.
    SVNRepository repository = RepositoryUtil.createRepository(this.location.getParent(), factory.authManager);
    try {
      // A null revision means HEAD, read once here so the file check, the temp name and the frame
      // all use the same number; with latest revision 120 the temp name gets "r120".
      final long fileRevision = this.revision != null ? this.revision.longValue() : repository.getLatestRevision();
      RepositoryPath2 path = RepositoryPath2.openAtRevision(repository, this.location, fileRevision);
      if (!path.isFile()) {
        throw new RepositoryOperationException(this.location + " is no file at revision " + fileRevision + ".");
      }
      final File file;
      try {
        // The IOException is wrapped as an SVN IO_ERROR, keeping its cause, so that execute throws
        // only its declared exceptions.
        file = TempDirectory.createTempFile("view", "r" + fileRevision, this.location.path.getName());
      } catch (IOException e) {
        throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
      }
      path.checkoutFile(file, progress);
      // The frame reads only the local temp file, so it does not depend on the repository session.
      SwingUtils.runOnEdt(new Runnable() {
        public final void run() {
          try {
            OpenFileFrame frame = new OpenFileFrame(window, location, fileRevision, new FileStreamSource(file), encoding);
            frame.setVisible(true);
          } catch (IOException e) {
            // Errors reading the temp file occur inside the runnable and cannot leave execute, so
            // they go to the task's handler.
            ErrorReporter2.reportIOError(e, errorHandler, log);
          }
        }
      });
    } finally {
      repository.closeSession();
    }
  }
}
