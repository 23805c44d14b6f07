/*
 * Tests the window's task queue: a checkout big enough to be stopped midway, a reset while a task
 * blocks, and two tasks queued together. Each test builds a CommandContext and hands a
 * RepositoryTask to its mainController.visit. The tasks run on another thread, so the test polls
 * with short sleeps until a file appears, a thread is recorded or context.hasChanges() turns true.
 * One server and its 1500-file import are set up before the tests and stopped after them.
 */
package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * A repository task runs on the window's task queue; Stop reaches the operation through the
 * Cancellable it registered, ends it and reports the cancellation as its error.
 */
public class BackgroundTaskTest {
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    // Integer division puts 50 files in each folder: files 0 to 49 go to dir0, 50 to 99 to dir1
    // and 1499 to dir29, so trunk holds 30 folders and the checkout runs long enough to be stopped
    // partway.
    for (int i = 0; i < 1500; i++) {
      File dir = new File(tree, "dir" + i / 50);
      dir.mkdir();
      FileWriter writer = new FileWriter(new File(dir, "file" + i + ".txt"));
      writer.write("line " + i + "\n");
      writer.close();
    }
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url() + "/trunk"});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void stopEndsRunningTask() throws Exception {
    // Gathers the messages passed to removeEntry, through which the task reports its error;
    // exactly one, mentioning "cancelled", is expected.
    final List errors = new ArrayList();
    StatusSink sink = new StatusSink() {
      public void addEntry(String a, String b) {}
      public void removeEntry(String message, String title) { errors.add(message); }
      public void reportMessage(String a, String b) {}
      public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
      public boolean accept(DialogPane pane) { return false; }
      public int compareValues(String a, String b) { return 0; }
      public int compareAll(String a, String b, String c, String d) { return 0; }
    };
    JFrame frame = new JFrame();
    // The tracker serves the view host as both its ProgressListener2 and its Callback2, and its
    // cancel button stands in for Stop.
    final ProgressTracker tracker = new ProgressTracker(new DebugLogConfig(frame));
    CommandContext context = CommandContext.create();
    context.addListener(new ViewHost() {
      public ProgressListener2 getTree() { return tracker; }
      public Callback2 getModel() { return tracker; }
      public void refresh4() {}
      public void dispose2() {}
    });
    final File target = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    // Checks out the way CheckoutTask does, with its cancellable handler handed to the token.
    context.mainController.visit(new RepositoryTask(factory, sink) {
      public void execute(ClientFactory clients, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        CancellableEventHandler handler = new CancellableEventHandler(progress);
        // The handler is registered before doCheckout starts, so a Stop pressed at any moment of
        // the checkout finds it.
        cancel.register(handler);
        clients.createUpdateClient(handler).doCheckout(SVNURL.parseURIEncoded(server.url() + "/trunk"), target,
            SVNRevision.HEAD, SVNRevision.HEAD, true);
      }
    });

    // dir1 exists only once the checkout is under way, so Stop is pressed while the task runs.
    while (!new File(target, "dir1").exists()) {
      Thread.sleep(10);
    }
    assertTrue(tracker.getCancelButton().isEnabled());
    tracker.getCancelButton().actionPerformed(null);
    // hasChanges turning true is taken as the sign that the cancelled task has finished.
    while (!context.hasChanges()) {
      Thread.sleep(10);
    }

    assertTrue(errors.size() == 1 && ((String) errors.get(0)).indexOf("cancelled") >= 0);
    // A full checkout would list dir0 to dir29 plus .svn, 31 entries, so fewer shows it stopped
    // early.
    assertTrue(target.list().length < 31);
    assertFalse(tracker.getCancelButton().isEnabled());
    frame.dispose();
  }

  /**
   * Resetting the window's task queue while a task runs ends the queue's worker once the task is
   * done.
   */
  @Test(timeout = 60000)
  public void resetEndsWorkerAfterRunningTask() throws Exception {
    final Thread[] worker = new Thread[1];
    // Holds the task inside execute until the queue has been reset.
    final CountDownLatch release = new CountDownLatch(1);
    CommandContext context = CommandContext.create();
    context.mainController.visit(new RepositoryTask(null, null) {
      public void execute(ClientFactory clients, ProgressListener2 progress, CancelToken cancel) {
        worker[0] = Thread.currentThread();
        try {
          release.await();
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }
    });
    while (worker[0] == null) {
      Thread.sleep(10);
    }
    // Reset comes while the task still blocks; only then is it released, so the worker has a
    // running task to finish first.
    context.reset();
    release.countDown();
    // Waits at most five seconds; the worker must have ended by then.
    worker[0].join(5000);
    assertFalse(worker[0].isAlive());
  }

  /**
   * Two tasks started together, as Edit Properties starts its two reads, run in one busy batch of
   * the listening windows, which ends after the second.
   */
  @Test(timeout = 60000)
  public void tasksStartedTogetherShareOneBusyBatch() throws Exception {
    final ProgressTracker tracker = new ProgressTracker(new DebugLogConfig(new JFrame()));
    final int[] batch = new int[2];
    final List ran = new ArrayList();
    final CommandContext context = CommandContext.create();
    context.addListener(new ViewHost() {
      public ProgressListener2 getTree() { return tracker; }
      public Callback2 getModel() { return tracker; }
      // One call of refresh4 and one of dispose2 are expected for the two tasks together.
      public void refresh4() { batch[0]++; }
      public void dispose2() { batch[1]++; }
    });
    // Both tasks are handed over within one turn of the event thread, so the second is queued
    // before anything posted by the first can run there.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < 2; i++) {
        context.mainController.visit(new RepositoryTask(null, null) {
          public void execute(ClientFactory clients, ProgressListener2 progress, CancelToken cancel) {
            ran.add(progress);
          }
        });
      }
    });
    while (!context.hasChanges()) {
      Thread.sleep(10);
    }
    // An empty invokeAndWait returns only after events already queued on the event thread, so the
    // counts read below include any calls posted there.
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(ran.size() == 2 && batch[0] == 1 && batch[1] == 1);
  }
}
