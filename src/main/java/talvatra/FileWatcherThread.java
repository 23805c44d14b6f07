/*
 * Drives the native directory watcher. The loop sleeps on this object's monitor while no directory
 * is tracked and no update is pending, then blocks in FileWatcher.waitForChange. After that it
 * applies any pending update by rebuilding the watch set from the registry, and passes each change
 * the filter does not accept to every tracker. scheduleUpdate is the call for other threads: it
 * sets the flag under this monitor and wakes both kinds of wait. The registry is locked on itself
 * whenever it is walked.
 */
package talvatra;

import com.intellij.vfs.local.win32.FileWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Starts itself as a daemon in the constructor, after all fields are set, and loops forever.
 */
public final class FileWatcherThread extends Thread {
  private static final MessageLog logger = LogProvider.getLogger("sc.filewatcher.thread");
  private final FileEntryRegistry watchList;
  private final PathFilter filter;
  /**
   * Guarded by this object's monitor; set by scheduleUpdate and cleared by the loop once the
   * watches are rebuilt.
   */
  private boolean reconfigure;

  public FileWatcherThread(FileEntryRegistry config, PathFilter filter) {
    super("filewatcher");
    this.watchList = config;
    this.filter = filter;
    // A daemon, so the idle watcher (always idle without the native library) never keeps the
    // program alive.
    setDaemon(true);
    start();
  }


  public void run() {
    while (true) {
      synchronized (this) {
        // Because the flag is also checked, a pending update skips this wait and goes on to the
        // rebuild step.
        if (FileWatcher.getTrackedDirectoriesCount() == 0 && !reconfigure) {
          logger.trace("Waiting for directories");
          waitForWork();
        }
      }
      // Called outside the lock, so scheduleUpdate can take the monitor while this blocks and call
      // FileWatcher.interrupt.
      FileWatcher.ChangeInfo[] changes = FileWatcher.waitForChange();
      synchronized (this) {
        if (reconfigure) {
          logger.trace("Reconfiguring");
          configureWatches(watchList);
          reconfigure = false;
        }
      }
      // A null or empty result is skipped. Changes returned by a wait that also brought an update
      // are still dispatched, after the rebuild.
      if (changes == null || changes.length == 0) {
        logger.trace("Got no change");
        continue;
      }
      dispatchChanges(this.watchList, changes, filter);
    }
  }

  public synchronized void scheduleUpdate() {
    logger.trace("Scheduling paths");
    reconfigure = true;
    FileWatcher.interrupt();
    notifyAll();
  }

  private void waitForWork() {
    // Reentrant on the monitor that run already holds; an interrupt just returns, and the loop
    // rechecks its condition.
    try {
      synchronized (this) {
        wait();
      }
    } catch (InterruptedException e) {
      return;
    }
  }

  private static void configureWatches(FileEntryRegistry registry) {
    final Set paths = new UniqueElementList();
    synchronized (registry) {
      for (Iterator it = registry.iterator(); it.hasNext();) {
        ChangeSetTracker entry = (ChangeSetTracker) it.next();
        // Every entry is first marked not dirty; only roots whose watch is set up are marked dirty
        // again below.
        entry.dirty = false;
        paths.add(entry.root);
      }
    }

    logger.trace("Planning " + paths);

    final Vector failedPaths = new Vector();
    // The native call fills failedPaths with the path strings it could not watch; they are turned
    // back into Files and removed from the planned set.
    FileWatcher.setup(
      (String[]) toAbsolutePaths(paths).toArray(new String[0]),
      true,
      failedPaths
    );

    final Set succeededPaths = new UniqueElementList();
    succeededPaths.addAll(paths);
    final Set failedFiles = toFiles(failedPaths);
    succeededPaths.removeAll(failedFiles);

    logger.trace("Observing " + succeededPaths);

    for (final Iterator it = succeededPaths.iterator(); it.hasNext();) {
      final ChangeSetTracker tracker = registry.findEntry((File) it.next());
      tracker.dirty = true;
    }
  }

  private static void dispatchChanges(FileEntryRegistry trackers, FileWatcher.ChangeInfo[] changes, PathFilter changeFilter) {
    final List enabledChanges = new ArrayList(changes.length);
    for (final FileWatcher.ChangeInfo change : changes) {
      if (logger.isTraceEnabled()) {
        logger.trace("Got Change " + change.myFilePath);
      }
      // A change the filter accepts is dropped, so the filter names paths to ignore.
      if (changeFilter.accepts(change.myFilePath)) {
        continue;
      }
      enabledChanges.add(change);
    }
    final FileWatcher.ChangeInfo[] enabledChangeArray = (FileWatcher.ChangeInfo[]) enabledChanges.toArray(
      new FileWatcher.ChangeInfo[enabledChanges.size()]);
    // Every tracker receives every kept change, in the watcher's order.
    synchronized (trackers) {
      for (Iterator it = trackers.iterator(); it.hasNext();) {
        ChangeSetTracker analyzer = (ChangeSetTracker) it.next();
        for (final FileWatcher.ChangeInfo change : enabledChangeArray) {
          analyzer.addChange(change);
        }
      }
    }
  }

  private static Set toAbsolutePaths(Collection paths) {
    Set result = new UniqueElementList();
    for (Iterator it = paths.iterator(); it.hasNext();) {
      File path = (File) it.next();
      result.add(path.getAbsolutePath());
    }
    return result;
  }

  private static Set toFiles(Collection paths) {
    Set result = new UniqueElementList();
    for (Iterator it = paths.iterator(); it.hasNext();) {
      String path = (String) it.next();
      result.add(new File(path));
    }
    return result;
  }

}
