package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs an operation on the project's working copy as a background task of the project.
 */
public final class ExportTask extends RepositoryTask {
  private final WorkingCopyRoot root;
  private final Operation operation;

  public static ExportTask create(ProjectContext context, Operation operation) {
    return new ExportTask(context.getClientFactory(), context.getSettings(), context.getWorkingCopy(), operation);
  }

  /**
   * Queues the operation on the project's task queue.
   */
  public static void install(ProjectContext context, Operation operation) {
    context.getLogContext().visit(create(context, operation));
  }

  private ExportTask(ClientFactory factory, StatusSink errorHandler, WorkingCopyRoot root, Operation operation) {
    super(factory, errorHandler);
    Assertions2.notNull(root);
    Assertions2.notNull(operation);
    this.root = root;
    this.operation = operation;
  }

  public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
    try {
      operation.run3(root, factory, progress, cancel);
    }
    catch (OperationException e) {
      ErrorReporter2.reportError(e, errorHandler, log);
    }
  }
}
