/*
 * Keeps a registry of watched paths and their pending changes, which it shares with a
 * FileWatcherThread that is told to refresh after each registration or deregistration. Every
 * public instance method synchronizes on the instance, so registry updates and queries never
 * interleave. When the native watcher is unavailable, register, deregister and addWatch do
 * nothing.
 */
package talvatra;

import com.intellij.vfs.local.win32.FileWatcher;

import java.io.File;
import java.util.Set;

public class FileWatcherRegistry {
  private static final MessageLog log = LogProvider.getLogger("sc.filewatcher");

  private final FileEntryRegistry watchedPaths = new FileEntryRegistry();
  private final FileWatcherThread watchNotifier;

  public static synchronized boolean isNativeAvailable() {
    return FileWatcher.isAvailable();
  }

  public FileWatcherRegistry(PathFilter interestFilter) {
    watchNotifier = new FileWatcherThread(watchedPaths, interestFilter);
  }

  public final synchronized void register(File file) {
    if (!isNativeAvailable()) {
      return;
    }

    if (!isWatchable(file)) {
      log.trace("Not registering " + file);
      return;
    }

    log.trace("Registering " + file);

    watchedPaths.recordChange(file);
    watchNotifier.scheduleUpdate();
  }

  public final synchronized void deregister(File file) {
    if (!isNativeAvailable()) {
      return;
    }

    if (!isWatchable(file)) {
      log.trace("Not deregistering " + file);
      return;
    }

    log.trace("Deregistering " + file);

    watchedPaths.discardFinished(file);
    watchNotifier.scheduleUpdate();
  }

  /**
   * Returns the tracker's change set only while it is marked dirty; an unknown or clean path
   * yields null, not an empty set.
   */
  public final synchronized Set getChangedFiles(File file) {
    ChangeSetTracker v = watchedPaths.findEntry(file);
    if (v != null && v.dirty) {
      Set changedFiles = v.getChanges();
      return changedFiles;
    }

    return null;
  }

  public final synchronized void clearPath(File f) {
    ChangeSetTracker v = watchedPaths.findEntry(f);
    if (v != null && v.dirty) {
      log.trace("Clearing path for " + f);
      v.clear();
    }
  }

  public final synchronized void addWatch(File file, RepoPath path, boolean trackChanges) {
    if (!isNativeAvailable()) {
      return;
    }

    // Unlike register, this makes no path-validity check and schedules no refresh.
    watchedPaths.updateEntry(file, path, trackChanges);
  }

  private static boolean isWatchable(File file) {
    // Backslashes become forward slashes before validation, so C:\a\b is checked as C:/a/b.
    String s = file.getAbsolutePath().replace('\\', '/');
    return RepositoryPath.isValidPath(s);
  }
}
