package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The log of a file through the log cache: the first log asks which root to cache and fills the
 * cache under the home directory; later logs update it incrementally, or serve it as it is; a log
 * without the cache asks the repository.
 */
public class LogCacheTest {
  private static SvnServer server;
  private static File wc;

  @Before
  public void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
      LogCacheManager.loadInstance();
    }
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    write(new File(tree, "a.txt"), "1\n");
    write(new File(tree, "b.txt"), "1\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url() + "/trunk"});
    wc = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    SvnServer.run(new String[] {"svn", "checkout", "-q", server.url() + "/trunk", wc.getPath()});
    commit("a.txt", "2\n", "second a");   // r2
    commit("b.txt", "2\n", "only b");     // r3
    commit("a.txt", "3\n", "third a");    // r4
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void logThroughCacheIsUpdatedIncrementally() throws Exception {
    RecordingSink sink = new RecordingSink();
    assertEquals(list(4, 2, 1), log(CacheMode.UPDATING_ENABLED, sink));
    // The first log asked which root to cache; the cache lies under the home directory.
    assertEquals(1, sink.asked.size());
    assertTrue(sink.asked.get(0) instanceof TargetChoicePanel);
    assertTrue(new File(TempDirectory.resolve("log-cache"), "1").isDirectory()
        || new File(TempDirectory.resolve("log-cache"), "2").isDirectory());

    commit("a.txt", "4\n", "fourth a");   // r5
    assertEquals(list(5, 4, 2, 1), log(CacheMode.UPDATING_ENABLED, sink));
    assertEquals(1, sink.asked.size());

    // Without updating, the cache answers with what it holds; without the cache, the repository.
    commit("a.txt", "5\n", "fifth a");    // r6
    assertEquals(list(5, 4, 2, 1), log(CacheMode.AS_IS_ENABLED, sink));
    assertEquals(list(6, 5, 4, 2, 1), log(CacheMode.DISABLED, sink));
    assertEquals(1, sink.asked.size());
  }

  @Test(timeout = 60000)
  public void rebuildChosenCache() throws Exception {
    RecordingSink sink = new RecordingSink();
    log(CacheMode.UPDATING_ENABLED, sink);
    commit("a.txt", "rebuilt\n", "before rebuild");
    assertTrue(log(CacheMode.AS_IS_ENABLED, sink).size() < log(CacheMode.DISABLED, sink).size());

    // Rebuild Log Cache lists the caches, the user picks one, and the worker rebuilds it.
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    List caches = new ArrayList();
    RepositoryUrl ours = null;
    for (Iterator it = LogCacheManager.getInstance().listSessions(factory.authManager).iterator(); it.hasNext(); ) {
      RepositoryUrl cache = new RepositoryUrl((CachedRepositoryAccess) it.next());
      caches.add(cache);
      ours = cache.getName().equals(server.url()) ? cache : ours;
    }
    ClearCacheDialog dialog = new ClearCacheDialog();
    dialog.setCaches(caches);
    dialog.select(ours);
    new CheckoutHandler(dialog.getSelectedCache().source, factory, sink).execute(factory, new NullProgress(), null);
    assertEquals(log(CacheMode.DISABLED, sink), log(CacheMode.AS_IS_ENABLED, sink));
  }

  /**
   * The cache question as the dialog shows it: the part the user picks is the part cached.
   */
  @Test(timeout = 60000)
  public void chosenPartIsCached() throws Exception {
    RecordingSink sink = new RecordingSink();
    sink.choice = ChoiceStrings.getSecondaryOptionText();
    log(CacheMode.UPDATING_ENABLED, sink);
    CachedRepositoryAccess access = LogCacheManager.getInstance().openSession(
        RepositoryLocation2.fromEncodedUrl(server.url() + "/trunk/a.txt"), null,
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), sink, false);
    assertEquals("/trunk", access.cache.getRelativeRoot());
  }

  /**
   * A cache left empty, as when the program quits right after the cache was chosen, is offered for
   * removal on the next log; kept, it is filled again.
   */
  @Test(timeout = 60000)
  public void emptyCacheIsOfferedForRemoval() throws Exception {
    RecordingSink sink = new RecordingSink();
    log(CacheMode.UPDATING_ENABLED, sink);
    Files.walk(TempDirectory.resolve("log-cache").toPath()).filter(p -> p.endsWith("entries.index"))
        .forEach(p -> p.toFile().delete());
    assertEquals(list(4, 2, 1), log(CacheMode.UPDATING_ENABLED, sink));
    assertEquals(1, sink.removalsOffered);
  }

  private static List log(CacheMode mode, StatusSink sink) throws Exception {
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    RepositoryLocation2 file = RepositoryLocation2.fromEncodedUrl(server.url() + "/trunk/a.txt");
    RepositoryLocation2 root = RepositoryLocation2.fromEncodedUrl(server.url() + "/trunk");
    NodeSnapshot options = new NodeSnapshot(new StaticAuthenticationProvider(0), false, false, null, null, mode,
        false, true);
    final List revisions = new ArrayList();
    OperationCallback callback = new OperationCallback() {
      public void perform(RepositoryLocation2 source, RepositoryLocation2 target, RepositoryLayout layout,
                          List entries, boolean keepSource, NodeFilter2 filter) {
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
          revisions.add(new Long(((ChangeLogEntry) it.next()).revision));
        }
      }
    };
    new LogCommand2(file, file, root, null, options, callback, factory, sink)
        .execute(factory, new NullProgress(), null);
    return revisions;
  }

  private static List list(long... revisions) {
    List result = new ArrayList();
    for (long revision : revisions) {
      result.add(new Long(revision));
    }
    return result;
  }

  private static void commit(String name, String text, String message) throws Exception {
    write(new File(wc, name), text);
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", message, wc.getPath()});
  }

  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  /**
   * Accepts every dialog with its preset choice, or with the radio button named choice clicked, as
   * OK would.
   */
  private static final class RecordingSink implements StatusSink {
    final List asked = new ArrayList();
    String choice;
    int removalsOffered;

    public void addEntry(String a, String b) {}
    public void removeEntry(String message, String title) { throw new AssertionError(message); }
    public void reportMessage(String a, String b) {}
    public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
    public boolean accept(DialogPane pane) {
      asked.add(pane);
      if (choice != null) {
        pane.initOnce();
        click(pane.getComponent());
      }
      return true;
    }

    private void click(Component component) {
      if (component instanceof JRadioButton && ((JRadioButton) component).getText().equals(choice)) {
        ((JRadioButton) component).doClick(0);
      }
      if (component instanceof Container) {
        Component[] children = ((Container) component).getComponents();
        for (int i = 0; i < children.length; i++) {
          click(children[i]);
        }
      }
    }
    public int compareValues(String a, String b) { return 0; }
    public int compareAll(String a, String b, String c, String d) {
      removalsOffered++;
      return 4;
    }
  }
}
