package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the tasks of a history view in the background and passes their errors on to every
 * registered listener.
 */
public abstract class OperationRunner extends ProgressListenerAdapter {
  private final List listeners = new ArrayList();

  /**
   * Runs action.runUpdate for the provider in the background: once for a period of 0, otherwise
   * now and then every period milliseconds until cancelTask is called with the provider.
   */
  public abstract void schedule(HistoryQuery provider, UpdateAction2 action, boolean errorEncountered,
                                long period);

  public abstract void cancelTask(Object provider);

  public final synchronized void addListener(ProgressListenerAdapter listener) {
    listeners.add(listener);
  }

  public void onError(HistoryQuery provider, String message, Throwable cause) {
    List copy;
    synchronized (this) {
      copy = new ArrayList(listeners);
    }
    for (Iterator i = copy.iterator(); i.hasNext();) {
      ((ProgressListenerAdapter) i.next()).onError(provider, message, cause);
    }
  }
}
