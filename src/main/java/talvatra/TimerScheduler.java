package talvatra;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.tmatesoft.svn.core.SVNException;

public final class TimerScheduler extends OperationRunner {
  private final CommandContext context;
  private final LayoutTreePanel logger;

  public TimerScheduler(CommandContext context, LayoutTreePanel logger) {
    this.logger = logger;

    Assertions2.notNull(context);
    this.context = context;
  }

  /**
   * A period of 0 runs the task once and returns its QueuedTask. Otherwise a Timer fires
   * immediately and then every period milliseconds, and the Timer itself is the handle.
   */
  public Object submitTask(final LogEntryProvider lookup, final Runnable task, long period) {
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
   * Only Timer handles can be cancelled; one-shot handles are ignored. Runs already handed to
   * mainController are not withdrawn.
   */
  public void cancelTask(Object object) {
    if (!(object instanceof Timer))
      return;

    final Timer timer = (Timer) object;
    timer.cancel();
  }

  public void execute(final RootNode node, final LogEntryProvider provider, final long start,
                      final long end) {
    wrapTask(new Runnable() {
      public void run() {
        try {
          node.setValues(provider.getEntries(start, end));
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

  private Object wrapTask(final Runnable task, final LogEntryProvider lookup) {
    QueuedTask listener = new QueuedTask() {
      public void process(TaskContext taskContext, CancelToken cancelToken) {
        try {
          task.run();
        } catch (Throwable e) {
          TimerScheduler.this.onError(lookup, e.getMessage(), e);
        }
      }
    };

    this.context.mainController.addListener(listener);

    return listener;
  }
}
