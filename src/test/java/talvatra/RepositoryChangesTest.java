package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The refresh of the repository-changes panel: it updates the log cache of the watched location
 * and hands the revisions that changed it, newest first, to the panel's listeners.
 */
public class RepositoryChangesTest {
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
      LogCacheManager.loadInstance();
    }
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    new File(tree, "other").mkdir();
    FileWriter writer = new FileWriter(new File(tree, "trunk/a.txt"));
    writer.write("1\n");
    writer.close();
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url()});
    SvnServer.run(new String[] {"svn", "mkdir", "-q", "-m", "elsewhere", server.url() + "/other/x"});
    SvnServer.run(new String[] {"svn", "mkdir", "-q", "-m", "in trunk", server.url() + "/trunk/y"});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void refreshDeliversRevisionsOfWatchedLocation() throws Exception {
    StatusSink sink = new StatusSink() {
      public void addEntry(String a, String b) {}
      public void removeEntry(String message, String title) { throw new AssertionError(message); }
      public void reportMessage(String a, String b) {}
      public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
      public boolean accept(DialogPane pane) { return true; }
      public int compareValues(String a, String b) { return 0; }
      public int compareAll(String a, String b, String c, String d) { return 4; }
    };
    RemoteInfoFetcher fetcher = new RemoteInfoFetcher(LogCacheManager.getInstance(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), new ProgressLabelListener(new BorderPanel()), sink);
    Configuration configuration = new Configuration();
    configuration.setFilters(new ConfigFilter[] {new ConfigFilter("root", server.url() + "/trunk", null, null, null, null)});
    HistoryQuery query = new HistoryQuery(fetcher, configuration, null);
    final List revisions = new ArrayList();
    query.addListener(new ResultListener() {
      public void onResult(ItemsEvent event) {
        for (int i = 0; i < event.items.length; i++) {
          revisions.add(event.items[i].getName());
        }
      }
    });
    final List errors = new ArrayList();
    boolean done = new UpdateAction2(fetcher).runUpdate(query, true, new ProgressListenerAdapter() {
      public void onError(HistoryQuery provider, String message, Throwable cause) {
        errors.add(message);
      }
    });
    assertTrue(errors.toString(), done);
    assertEquals(2, revisions.size());
    assertTrue(revisions.contains("3"));
    assertTrue(revisions.contains("1"));
  }
}
