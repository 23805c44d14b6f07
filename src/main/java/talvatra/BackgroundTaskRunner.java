/*
 * Queues each visited processor as a task on its own RunnableQueue, so the processing runs later
 * with the progress listener and cancel token given at construction.
 */
package talvatra;

public final class BackgroundTaskRunner implements Visitor {
  private final RunnableQueue executor;
  private final ProgressListener2 context;
  private final CancelToken parameters;

  public BackgroundTaskRunner(ProgressListener2 context, CancelToken parameters) {
    this.context = context;
    this.parameters = parameters;
    // Each runner creates its own queue, so tasks enqueued here share no queue with other runner
    // instances.
    this.executor = new RunnableQueue();
  }

  public final void visit(RevisionProcessor processor) {
    this.executor.enqueue(new Runnable() {
      public void run() {
        try {
          processor.process(BackgroundTaskRunner.this.context, BackgroundTaskRunner.this.parameters);
        }
        catch (ProfileException exception) {
        }
      }
    });
  }
}
