package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards calls to every registered LoadingStatus. Text and progress go to its tree, and format
 * and clearing go to its model.
 */
public final class CompositeListener implements ProgressListener2, Callback2 {

  private final List listeners;

  private List snapshot;

  public CompositeListener() {
    listeners = new ArrayList();
  }

  public final void accept(String text) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.getTree().accept(text);
    }
  }

  public final void setProgress(double fraction) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.getTree().setProgress(fraction);
    }
  }

  public final void setFormat(Cancellable cancelable) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.getModel().setFormat(cancelable);
    }
  }

  public final void clearOutput() {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.getModel().clearOutput();
    }
  }

  public final void addListener(LoadingStatus loadingStatus) {
    boolean changed = listeners.add(loadingStatus);
    Assertions2.isTrue(changed);
  }

  /**
   * Fails the assertion when the status was never registered.
   */
  public final void removeListener(LoadingStatus loadingStatus) {
    boolean changed = listeners.remove(loadingStatus);
    Assertions2.isTrue(changed);
  }

  /**
   * Batches must not nest. The snapshot fixes which listeners receive dispose2 in endBatch, even
   * if listeners are added or removed before then.
   */
  public final void beginBatch() {
    Assertions2.isTrue(snapshot == null);
    snapshot = new ArrayList(listeners);

    for (Iterator i = listeners.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.refresh4();
    }
  }

  public final void endBatch() {
    // Requires a preceding beginBatch. Clearing the snapshot lets the next batch start.
    Assertions2.isTrue(snapshot != null);
    for (Iterator i = snapshot.iterator(); i.hasNext();) {
      LoadingStatus status1 = (LoadingStatus) i.next();
      status1.dispose2();
    }
    snapshot = null;
  }
}
