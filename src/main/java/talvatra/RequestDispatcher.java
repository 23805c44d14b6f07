package talvatra;

/**
 * Runs requests one after another on the shared queue. While a request runs the listening
 * windows show busy; they are released once it has ended.
 */
public final class RequestDispatcher implements EventDispatcher {
  private final RunnableQueue queue;
  private final CompositeListener listeners;
  // Requests started while others wait share one batch, which ends with the last of them.
  private int pending;

  public RequestDispatcher(RunnableQueue queue, CompositeListener listeners) {
    Assertions2.notNull(queue);
    Assertions2.notNull(listeners);
    this.queue = queue;
    this.listeners = listeners;
  }

  public final void execute(RevisionProcessor processor, ProgressListener2 progress, final Callback2 callback) {
    if (pending++ == 0) {
      listeners.beginBatch();
    }
    queue.enqueue(new ExecutionTask(processor, progress, new Callback2() {
      public final void register(Cancellable cancellable) {
        callback.register(cancellable);
      }

      public final void execute() {
        try {
          callback.execute();
        } finally {
          SwingUtils.runLater(new Runnable() {
            public final void run() {
              if (--pending == 0) {
                listeners.endBatch();
              }
            }
          });
        }
      }
    }));
  }
}
