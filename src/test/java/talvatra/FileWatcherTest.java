package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The native file watcher: idle off Windows, and never keeping the program alive.
 */
public class FileWatcherTest {
  @Test
  public void watcherIsIdleDaemonWithoutNativeLibrary() {
    RefreshWatcher watcher = RefreshWatcher.getInstance();
    assertFalse(RefreshWatcher.isNativeAvailable());
    // Without native watching there are no collected changes, so activation refreshes everything.
    assertNull(watcher.collectCancellations(new FileStatusInfo(new File("."), null)));

    boolean found = false;
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getName().equals("filewatcher")) {
        found = true;
        assertTrue(thread.isDaemon());
      }
    }
    assertTrue(found);
  }
}
