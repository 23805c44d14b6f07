package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Holds an exclusive lock on a cache lock file. The lock is released and the
 * file deleted when the VM shuts down.
 */
public final class LockedCacheFile extends Thread {
  private final File lockFile;
  private final RandomAccessFile lockedFile;
  private final FileLock fileLock;
  private final CacheLogger log;

  /**
   * Returns null when the VM option is "false" or "off" (any case). Otherwise it returns a held
   * lock or throws IOException, both when the lock is already taken and on I/O errors.
   */
  public static LockedCacheFile open(File file, CacheLogger log) throws IOException {
    // Locking can be switched off by a VM option; no lock is taken then.
    String s;
    if ((s = System.getProperty("org.tmatesoft.nautilus.logcache.lock")) != null) {
      if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("off")) {
        log.warn("Lock disabled by VM option");

        return null;
      }
    }

    FileChecks.checkFile(file);

    RandomAccessFile rfile = null;
    try {
      FileLock lock;

      // Another process or thread may have locked the file
      if ((lock = (rfile = new RandomAccessFile(file, "rw")).getChannel().tryLock()) != null) {
        LockedCacheFile retVal = new LockedCacheFile(file, rfile, lock, log);

        // The instance is its own shutdown hook, so run() releases the lock and deletes the file
        // when the VM exits.
        Runtime.getRuntime().addShutdownHook(retVal);

        return retVal;
      } else {
        log.warn("Could not lock " + file.getAbsolutePath());
      }
    } catch (IOException ex) {
      log.logException(ex);
    }

    if (rfile != null) {
      try {
        rfile.close();
      } catch (IOException ex) {
        log.logException(ex);
      }
    }
    throw new IOException("Could not obtain lock for cache at " + file);
  }

  private LockedCacheFile(File file, RandomAccessFile lockedFile,
      FileLock lock, CacheLogger log) {
    this.lockFile = file;
    this.lockedFile = lockedFile;
    this.fileLock = lock;
    this.log = log;
  }

  public void run() {
    releaseAndDelete();
  }

  /**
   * The lock is released before the file is closed. It is released only while still valid, so a
   * second call does not fail on it. Returns whether the file was deleted.
   */
  public boolean releaseAndDelete() {
    if (fileLock.isValid()) {
      try {
        fileLock.release();
      } catch (IOException ex) {
        log.logException(ex);
      }
    }
    try {
      lockedFile.close();
    } catch (IOException ex) {
      log.logException(ex);
    }
    return lockFile.delete();
  }
}
