package talvatra;

/**
 * Runs a processor with the given progress listener; the callback receives the Cancellable and is
 * told through execute() when the work is done.
 */
public interface TaskExecutor {
  void execute(RevisionProcessor processor, ProgressListener2 progress, Callback2 callback);
}
