package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Deletes a file or directory directly in the repository, with a commit message, and then runs
 * the task that re-reads the directory it was in.
 */
public final class DeleteTask extends RepositoryTask {
  private final Editable2 location;
  private final RepositoryPath path;
  private final String message;
  private final RepositoryTask refreshTask;

  public DeleteTask(Editable2 location, RepositoryPath path, String message, ClientFactory clientFactory, StatusSink errorHandler, RepositoryTask refreshTask) {
    super(clientFactory, errorHandler);
    Assertions2.notNull(location);
    Assertions2.notNull(path);
    this.location = location;
    this.path = path;
    this.message = message;
    this.refreshTask = refreshTask;
  }

  public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws ProfileException, SVNException {
    SVNURL url = this.location.buildLocation().withPath(this.path).toUrl();
    progress.accept(UiStrings.appendSpacedEllipsis("Deleting " + url.toDecodedString()));
    factory.createCommitClient(null).doDelete(new SVNURL[] {url}, this.message);
    if (this.refreshTask != null) {
      this.refreshTask.execute(factory, progress, cancel);
    }
  }
}
