/*
 * Runs work for a revision processor either in a dialog titled "Please Wait", when the owner
 * window belongs to a stacked dialog, or directly otherwise.
 */
package talvatra;

import java.awt.Window;

public final class WaitingTask implements Tagged {
  private final ProgressCallback workerTask;
  private final ProgressCallback fallbackTask;

  private final Callback2 context;
  private final ProgressListener2 listenerSet;

  private final Window owner;

  public WaitingTask(final Window owner, final ProgressCallback runnable, final ProgressCallback callback,
                     final Callback2 context, final ProgressListener2 listenerSet) {
    this.owner = owner;
    workerTask = runnable;
    fallbackTask = callback;

    this.context = context;
    this.listenerSet = listenerSet;
  }

  public final void visit(final RevisionProcessor processor) {
    // A null owner skips the dialog lookup and runs the worker task directly with the listener set
    // and context.
    final StackedDialog enclosingDialog = owner != null ? StackedDialog.findDialogFor(owner) : null;
    if (enclosingDialog != null) {
      // Inside a dialog the fallback task is shown instead of the worker task, and the listener
      // set and context are not used.
      DialogWindow.show(processor, fallbackTask, "Please Wait", enclosingDialog, true);
    }
    else {
      workerTask.execute(processor, listenerSet, context);
    }
  }
}
