/*
 * Wraps a native directory watcher for Windows behind static methods. Loading the class picks the
 * native library for the running Windows version and records in available whether loading
 * succeeded. Callers pass root paths to setup, which stores the native count of watched
 * directories, then call waitForChange to fetch batches of ChangeInfo records. directoryCount is
 * shared by setup, getTrackedDirectoriesCount and waitForChange, so setup must run before
 * waitForChange returns anything.
 */
package com.intellij.vfs.local.win32;

import java.util.Vector;

import talvatra.LogProvider;
import talvatra.MessageLog;
import talvatra.NativeLibraryLoader;
import talvatra.Platform;

public final class FileWatcher {
  private static final MessageLog log = LogProvider.getLogger("win32.fileWatcher");

  public static final String PROPERTY_WATCHER_DISABLED = "filewatcher.disabled";

  public static final int FILE_ADDED = 1;
  public static final int FILE_REMOVED = 2;
  public static final int FILE_MODIFIED = 3;
  public static final int FILE_RENAMED_OLD_NAME = 4;
  public static final int FILE_RENAMED_NEW_NAME = 5;

  public static int directoryCount = 0;
  private static boolean available = false;

  private FileWatcher() {
  }

  public static int setup(String[] roots, boolean recursive, Vector dirsToRefresh) {
    // The buffer is created only when trace logging is on, so the native call otherwise gets null;
    // any text it collects is logged afterwards.
    StringBuffer buf = log.isTraceEnabled()? new StringBuffer() : null;
    // 23 is the notification mask handed to the native watcher
    directoryCount = setupImpl(roots, recursive, 23, dirsToRefresh, buf);
    if (buf != null) {
      log.trace(buf.toString());
    }
    return directoryCount;
  }

  private static native int setupImpl(String[] roots, boolean recursive, int notificationMask, Vector dirsToRefresh, StringBuffer buf);

  public static int getTrackedDirectoriesCount() {
    return directoryCount;
  }

  public static ChangeInfo[] waitForChange() {
    // With nothing tracked it returns null without entering native code, so callers must handle a
    // null result.
    if (directoryCount == 0) {
      return null;
    }

    final ChangeInfo[] changeInfos = waitForChangeImpl();
    if (log.isTraceEnabled() && changeInfos != null) {
      for (int i = 0; i < changeInfos.length; i++) {
        final ChangeInfo pair = changeInfos[i];
        final String filepath = pair.getFilePath();
        log.trace("i=" + i + " type=" + pair.getChangeType() + " file=" + filepath);
      }
    }

    return changeInfos;
  }

  public static native ChangeInfo[] waitForChangeImpl();

  public static native void interrupt();

  public static boolean isAvailable() {
    return available;
  }

  static {
    try {
      // The NT check comes first, and Windows 2000 and XP are tried only when it is false;
      // available is set only after loadLibrary returns.
      if (Platform.isWindowsNt()) {
        NativeLibraryLoader.getInstance().loadLibrary("FileWatcherNT");
        available = true;
      }
      else if (Platform.isWindows2000() || Platform.isWindowsXp()) {
        NativeLibraryLoader.getInstance().loadLibrary("FileWatcher2K");
        available = true;
      }
      else {
        log.trace("OS does not support native FileWatcher.");
      }
    }
    catch (Throwable e) {
      // Any Throwable, including a link error, is logged here and leaves available false.
      log.info("Native FileWatcher failed to load. Message is: " + e.getMessage());
    }
  }

  public static final class ChangeInfo {
    public final int myChangeType;
    public final String myFilePath;

    public ChangeInfo(final int changeType, final String filepath) {
      myChangeType = changeType;
      myFilePath = filepath;
    }

    public final int getChangeType() {
      return myChangeType;
    }

    public final String getFilePath() {
      return myFilePath;
    }
  }
}
