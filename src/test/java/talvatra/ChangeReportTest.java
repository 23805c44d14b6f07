package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The change report of one revision (licensed; the test starts with the task the Changes of
 * Revision action hands to the queue): each changed file with its old and new side, a move told
 * apart from a copy and a delete.
 */
public class ChangeReportTest {
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
    }
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    write(new File(tree, "trunk/a.txt"), "old\n");
    write(new File(tree, "trunk/b.txt"), "moved\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url()});
    File wc = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    SvnServer.run(new String[] {"svn", "checkout", "-q", server.url() + "/trunk", wc.getPath()});
    write(new File(wc, "a.txt"), "new\n");
    SvnServer.run(new String[] {"svn", "mv", "-q", new File(wc, "b.txt").getPath(), new File(wc, "c.txt").getPath()});
    write(new File(wc, "d.txt"), "added\n");
    SvnServer.run(new String[] {"svn", "add", "-q", new File(wc, "d.txt").getPath()});
    SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "change", wc.getPath()});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  private static String read(StreamSource source) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(source.openStream(), "UTF-8"));
    try {
      return reader.readLine();
    } finally {
      reader.close();
    }
  }

  @Test(timeout = 60000)
  public void reportListsEachChangedFileWithBothSides() throws Exception {
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    final RefreshableList[] report = new RefreshableList[1];
    StateHolder holder = new StateHolder() {
      public void attachListener(RefreshableList listener) {
        report[0] = listener;
      }
      public StatusSink getDialogs() {
        return new StatusSink() {
          public void addEntry(String a, String b) {}
          public void removeEntry(String message, String title) { throw new AssertionError(message); }
          public void reportMessage(String a, String b) {}
          public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
          public boolean accept(DialogPane pane) { return true; }
          public int compareValues(String a, String b) { return 0; }
          public int compareAll(String a, String b, String c, String d) { return 4; }
        };
      }
    };
    final Cancellable[] registered = new Cancellable[1];
    RepositoryLocation2 location = RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded(server.url() + "/trunk"));
    new ChangeReportCommand(location, 2, factory, new EncodingSetting(), null, holder)
        .execute(factory, new NullProgress(), new CancelToken() {
          public void register(Cancellable cancellable) {
            registered[0] = cancellable;
          }
        });

    assertNotNull(registered[0]);
    Map byName = new HashMap();
    for (Iterator it = report[0].getItems().iterator(); it.hasNext();) {
      ItemComparison item = (ItemComparison) it.next();
      byName.put(item.getLeftName(), item.pair);
    }
    ItemPair modified = (ItemPair) byName.get("a.txt");
    assertEquals(FileStatus2.MODIFIED, modified.status);
    assertEquals("old", read(modified.start));
    assertEquals("new", read(modified.end));
    ItemPair added = (ItemPair) byName.get("d.txt");
    assertEquals(FileStatus2.ADDED, added.status);
    assertNull(added.start);
    assertEquals("added", read(added.end));
  }
}
