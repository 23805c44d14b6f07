package talvatra;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.tmatesoft.svn.core.SVNException;

public final class TimerScheduler extends OperationRunner {
  private final CommandContext context;
  private final LayoutTreePanel logger;
  /** The periodic Timer that schedule started for each provider. */
  private final Map timers = new HashMap();

  public TimerScheduler(CommandContext context, LayoutTreePanel logger) {
    this.logger = logger;

    Assertions2.notNull(context);
    this.context = context;
  }

  /**
   * A period of 0 runs the task once and returns its RevisionProcessor. Otherwise a Timer fires
   * immediately and then every period milliseconds, and the Timer itself is the handle.
   */
  public Object submitTask(final HistoryQuery lookup, final Runnable task, long period) {
    if (period == 0L)
      return wrapTask(task, lookup);

    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      public void run() {
        TimerScheduler.this.wrapTask(task, lookup);
      }
    }, 0L, period);
    return timer;
  }

  /**
   * Runs action.runUpdate for the provider through submitTask, with this scheduler taking its
   * errors. A periodic run replaces the provider's earlier one.
   */
  public void schedule(final HistoryQuery provider, final UpdateAction2 action,
                       final boolean errorEncountered, long period) {
    Object handle = submitTask(provider, new Runnable() {
      public void run() {
        action.runUpdate(provider, errorEncountered, TimerScheduler.this);
      }
    }, period);

    if (handle instanceof Timer) {
      cancelTask(provider);
      synchronized (timers) {
        timers.put(provider, handle);
      }
    }
  }

  /**
   * Only Timer handles can be cancelled, or a provider for the Timer that schedule started for
   * it; one-shot handles are ignored. Runs already handed to mainController are not withdrawn.
   */
  public void cancelTask(Object object) {
    synchronized (timers) {
      if (timers.containsKey(object))
        object = timers.remove(object);
    }

    if (!(object instanceof Timer))
      return;

    final Timer timer = (Timer) object;
    timer.cancel();
  }

  public void execute(final RootNode node, final HistoryQuery provider, final long start,
                      final long end) {
    wrapTask(new Runnable() {
      public void run() {
        try {
          node.setValues(provider.getLogEntries(start, end));
        } catch (IOException e) {
          onError(provider, e.getMessage(), e);
        } catch (SVNException e) {
          onError(provider, e.getMessage(), e);
        } finally {
          // The logger view is reloaded whether or not loading the entries succeeded.
          logger.reloadData();
        }
      }
    }, provider);
  }

  private Object wrapTask(final Runnable task, final HistoryQuery lookup) {
    RevisionProcessor listener = new RevisionProcessor() {
      public void process(ProgressListener2 taskContext, CancelToken cancelToken) {
        try {
          task.run();
        } catch (Throwable e) {
          TimerScheduler.this.onError(lookup, e.getMessage(), e);
        }
      }
    };

    this.context.mainController.visit(listener);

    return listener;
  }
}
