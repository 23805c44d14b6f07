package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Background work against a repository. process runs execute with this task's client factory; an
 * SVNException is formatted and shown through the error handler.
 */
public abstract class RepositoryTask implements RevisionProcessor {
  public static final MessageLog log = LogProvider.getLogger("talvatra.repositoryTask");

  public final ClientFactory context;
  public final StatusSink errorHandler;

  public RepositoryTask(ClientFactory clientFactory, StatusSink errorHandler) {
    this.context = clientFactory;
    this.errorHandler = errorHandler;
  }

  public abstract void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel)
      throws ProfileException, SVNException;

  public void process(ProgressListener2 progress, CancelToken cancel) throws ProfileException {
    try {
      execute(context, progress, cancel);
    }
    catch (SVNException e) {
      handleError(e, errorHandler);
    }
  }

  public static void handleError(SVNException e, StatusSink errorHandler) {
    ErrorReporter2.reportSvnError(e, errorHandler, log);
  }

  /**
   * A null revision means HEAD.
   */
  public static SVNRevision toRevision(Long revision) {
    return revision == null ? SVNRevision.HEAD : SVNRevision.create(revision.longValue());
  }
}
