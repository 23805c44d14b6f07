/*
 * Events go to each ViewHost in registration order. beginBatch copies the current list and
 * refreshes each host. endBatch disposes exactly the hosts in that copy, so a host added mid-batch
 * is not disposed and one removed mid-batch still is. Batches cannot nest.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards calls to every registered ViewHost. Text and progress go to its tree, and the
 * Cancellable and the end of the work go to its model.
 */
public final class CompositeListener implements ProgressListener2, Callback2 {

  private final List listeners;

  /**
   * Non-null only between beginBatch and endBatch.
   */
  private List snapshot;

  public CompositeListener() {
    listeners = new ArrayList();
  }

  public final void accept(String text) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.getTree().accept(text);
    }
  }

  public final void setProgress(double fraction) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.getTree().setProgress(fraction);
    }
  }

  public final void register(Cancellable cancelable) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.getModel().register(cancelable);
    }
  }

  public final void execute() {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.getModel().execute();
    }
  }

  public final void addListener(ViewHost loadingStatus) {
    boolean changed = listeners.add(loadingStatus);
    Assertions2.isTrue(changed);
  }

  public final void removeListener(ViewHost loadingStatus) {
    // Removing a host that is not registered fails the assertion; only the first equal entry is
    // removed.
    boolean changed = listeners.remove(loadingStatus);
    Assertions2.isTrue(changed);
  }

  public final void beginBatch() {
    Assertions2.isTrue(snapshot == null);
    snapshot = new ArrayList(listeners);

    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.refresh4();
    }
  }

  public final void endBatch() {
    Assertions2.isTrue(snapshot != null);
    for (Iterator i = snapshot.iterator(); i.hasNext();) {
      ViewHost status1 = (ViewHost) i.next();
      status1.dispose2();
    }
    snapshot = null;
  }
}
