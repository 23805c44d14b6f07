/*
 * FIFO queue of Runnables handed to a WorkerThread started in the constructor. take returns the
 * next runnable and marks it current, blocking while the queue is empty. finishCurrent must be
 * called before the next take, or nextRunnable throws. stop wakes every waiter, after which take
 * returns null and enqueue is rejected by assertion.
 */
package talvatra;

import java.util.LinkedList;
import java.util.List;

public final class RunnableQueue {
  private static final MessageLog LOG = LogProvider.getLogger("q.runnableQueue");
  private final List pending;
  private final WorkerThread worker;
  private final Marker owner;
  private Runnable current;
  private boolean stopped;
  private int sequence;

  public RunnableQueue() {
    this(null);
  }

  private RunnableQueue(Marker owner) {
    this.pending = new LinkedList();

    this.owner = owner;
    this.worker = new WorkerThread(this);

    this.worker.start();
  }

  public final boolean isIdle() {
    synchronized (this) {
      return (this.current == null) && (this.pending.isEmpty());
    }
  }

  public final Runnable take()
  {
    Runnable runnable = null;

    // This first check ignores stopped, so a pending runnable is still handed out after stop.
    synchronized (this) {
      runnable = nextRunnable();
    }
    if (runnable == null) {
      synchronized (this) {
        while (runnable == null) {
          if (this.stopped) {
            return null;
          }
          try {
            // Woken by enqueue or stop; stopped and the queue are checked again after each
            // wake-up.
            wait();
          }
          catch (InterruptedException e) {
            throw new AppRuntimeException(e);
          }

          if (this.stopped) {
            return null;
          }
          runnable = nextRunnable();
        }
      }
    }

    return runnable;
  }

  public final void enqueue(Runnable runnable) {
    Assertions2.notNull(runnable);
    Assertions2.isTrue(!this.stopped);

    // sequence counts finished runnables and is read here without the lock, for logging only.
    LOG.trace("Adding runnable " + (this.sequence) + " " + runnable + ".");

    synchronized (this) {
      this.pending.add(this.pending.size(), runnable);

      notifyAll();
    }
  }

  public final void stop() {
    synchronized (this) {
      this.stopped = true;
      notifyAll();
    }
  }

  public final void finishCurrent() {
    synchronized (this) {
      this.current = null;

      this.sequence += 1;
    }
  }

  private Runnable nextRunnable() {
    if (this.current != null) {
      throw new AppRuntimeException("method must only be called when no runnable is executed");
    }

    if (this.pending.size() == 0) {
      return null;
    }

    this.current = ((Runnable)this.pending.remove(0));
    return this.current;
  }
}
