/*
 * Tree node that tracks the outcome of a running operation. Until setResult is called, it reports
 * loading and an in-progress icon. Afterwards, it shows a failure, warning or success icon, and
 * its label appends the result message. The state fields are guarded by the node's own monitor.
 * setResult may run on any thread, and the node-changed event is always fired on the event thread.
 * openDetails runs a TreeSynchronizer for this node on the event thread.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;

public final class RevisionNode extends RevisionTreeNode3 {
  public final ItemRenderer2 source;

  private String resultMessage;
  private boolean failed;
  private boolean finished;

  public RevisionNode(ItemRenderer2 source) {
    super(LogNode.createRoot());

    this.source = source;
  }

  /**
   * Checks run in a fixed order: unfinished wins over failed, and failed wins over changes in
   * baseSource. With changes present, a finished run shows the warning icon.
   */
  public final synchronized Icon getIcon() {
    if (!this.finished) {
      return Icons.getOutputInProgressIcon();
    } else if (this.failed) {
      return Icons.getOutputFailureIcon();
    } else if (super.baseSource.hasChanges()) {
      return Icons.getOutputWarningIcon();
    } else {
      return Icons.getOutputSuccessIcon();
    }
  }

  public final synchronized String getLabel() {
    StringBuffer buffer;
    // With no message the label is just the title; a title "Update" and message "done" give
    // "Update: done".
    if (this.resultMessage == null) {
      return this.source.getTitle();
    }

    (buffer = new StringBuffer()).append(this.source.getTitle());
    buffer.append(": ");
    buffer.append(this.resultMessage);
    return buffer.toString();
  }

  public final synchronized boolean isLoading() {
    if (!this.finished) {
      return true;
    } else {
      return false;
    }
  }

  public final void setResult(String resultMessage, boolean failed) {
    // Only one result is allowed; a second call fails the assertion.
    Assertions2.isTrue(!this.finished);
    synchronized (this) {
      this.resultMessage = resultMessage;
      this.finished = true;
      this.failed = failed;
    }

    // Fired after the lock is released, because invokeAndWait while holding it could block against
    // event-thread calls to the synchronized getters.
    this.fireNodeChanged();
  }

  public final void openDetails() {
    SwingUtils.runOnEdt(new Runnable() {

      public final void run() {
        TreeSynchronizer sync;
        sync = new TreeSynchronizer(RevisionNode.this);
        sync.synchronize();
      }
    });
  }

  private void fireNodeChanged() {
    // Off the event thread, this waits until refreshNode has re-entered fireNodeChanged on the
    // event thread, so the event is fired before setResult returns.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtils.invokeAndWait(new Runnable() {
        public final void run() {
          RevisionNode.refreshNode(RevisionNode.this);
        }
      });
      return;
    }

    TreeNodeModel model = this.getModel();
    // The event uses the model's nodeFilter as its source and this node's path.
    model.fireNodesChanged(new TreeModelEvent(model.nodeFilter, this.getPath()));
  }

 public static void refreshNode(RevisionNode node) {
   node.fireNodeChanged();
 }
}
