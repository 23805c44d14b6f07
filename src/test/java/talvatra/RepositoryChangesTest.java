/*
 * Drives the repository-changes panel against a real svnserve repository that is built once for
 * the class: an import and three commits, of which revisions 1, 3 and 4 touch trunk and revision 2
 * does not. openPanel wires the fetcher, scheduler, selection binding and menus around the panel
 * the way the main window does, stores the panel, watched set and sink in fields, and returns the
 * menu. The tests click menu items on the Swing thread and then poll the tree with waitForNode
 * until the background refresh has filled it.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * The repository-changes panel of the main window: Refresh updates the log cache of the watched
 * location, and the panel shows the revisions that changed it, grouped by the chosen layout.
 */
public class RepositoryChangesTest {
  /**
   * Shared by every test of the class: started once in startServer and stopped once in stopServer.
   */
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // The base directory may already have been set by another test class in the same JVM; in that
    // case the log cache manager is not loaded again here.
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
      LogCacheManager.loadInstance();
    }
    License.load();
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    new File(tree, "other").mkdir();
    FileWriter writer = new FileWriter(new File(tree, "trunk/a.txt"));
    writer.write("1\n");
    writer.close();
    // Revision 1 creates trunk, other and trunk/a.txt, which holds "1".
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url()});
    // Revision 2 changes only other, so a panel watching trunk must leave it out.
    SvnServer.run(new String[] {"svn", "mkdir", "-q", "-m", "elsewhere", server.url() + "/other/x"});
    // Revision 3 adds trunk/y.
    SvnServer.run(new String[] {"svn", "mkdir", "-q", "-m", "in trunk", server.url() + "/trunk/y"});
    writer = new FileWriter(new File(tree, "trunk/a.txt"));
    writer.write("2\n");
    writer.close();
    // Revision 4 replaces trunk/a.txt with "2" through svnmucc put; together with revision 1 this
    // gives the two texts that the compare check reads later.
    SvnServer.run(new String[] {"svnmucc", "-m", "changed", "put", new File(tree, "trunk/a.txt").getPath(), server.url() + "/trunk/a.txt"});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  /**
   * These three fields are set again by each openPanel call and are used by the test that made
   * that call.
   */
  private LayoutTreePanel panel;
  private WatchedResourceSet watched;
  private StatusSink sink;

  /**
   * Joins the panel as ProjectViewController does for a project on the location, in the free
   * edition, and gives its menu.
   */
  private JMenu openPanel(String location) throws Exception {
    sink = new StatusSink() {
      public void addEntry(String a, String b) {}
      // Any error reported through removeEntry fails the test, because the message is thrown as an
      // AssertionError; the other methods answer without effect.
      public void removeEntry(String message, String title) { throw new AssertionError(message); }
      public void reportMessage(String a, String b) {}
      public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
      public boolean accept(DialogPane pane) { return true; }
      public int compareValues(String a, String b) { return 0; }
      public int compareAll(String a, String b, String c, String d) { return 4; }
    };
    ProgressLabelListener progress = new ProgressLabelListener(new BorderPanel());
    RemoteInfoFetcher fetcher = new RemoteInfoFetcher(LogCacheManager.getInstance(),
        BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), progress, sink);
    panel = new LayoutTreePanel(progress, sink);
    CommandContext commands = CommandContext.create();
    TimerScheduler scheduler = new TimerScheduler(commands, panel);
    UpdateAction2 update = new UpdateAction2(fetcher);
    // Every call on this HostFrame proxy returns null, so no real window is needed.
    HostFrame frame = (HostFrame) Proxy.newProxyInstance(HostFrame.class.getClassLoader(), new Class[] {HostFrame.class},
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) { return null; }
        });
    // The selection binding connects the update action, the panel and the main controller; the
    // menus built from it act on whatever watched set it is given later.
    TreeSelectionBinding binding = new TreeSelectionBinding(update, panel, commands.mainController, frame, new ActionEvent2() {});
    VersionControlMenus menus = new VersionControlMenus(scheduler, panel, binding, null, null, null);
    commands.addListener(new ServiceTask(panel));
    ErrorReporter3.install(panel, scheduler);
    RepositoryLocation2 url = RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded(location));
    // Each call uses its own new cache directory, so the revisions fetched in one test are not
    // carried into another.
    watched = new XmlCacheStore(Files.createTempDirectory("tmate-cache").toFile()).openStore(url, "project", fetcher, scheduler);
    watched.addListener(panel);
    HistorySettings settings = new HistorySettings();
    // The panel starts with the revisions already known in the location's cache. Its source uses
    // the watched location both as root and as trunk, with no layout.
    panel.setContent(new DiffSource2(url, url, null, null), KnownRevisions.load(watched.readCache(url.toString())), watched, settings);
    binding.setSelection(watched);
    HistorySettings.applyChanges(scheduler, watched, settings, null, update);
    // In the free edition the menu has three components: the layout submenu at index 0 and Refresh
    // at index 2.
    return menus.buildMenu();
  }

  /**
   * A project whose layout root lies below the repository root, as ProjectViewController joins it:
   * of the logged paths, which are relative to the repository root, its trunk's stay.
   */
  @Test
  public void layoutBelowRepositoryRootKeepsTheProjectsPaths() throws Exception {
    // The layout root lies one level below the repository root passed as the last DiffSource2
    // argument.
    RepositoryLayout2 layout = new RepositoryLayout2();
    layout.root = RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded("svn://host/repo/proj"));
    DiffSource2 source = new DiffSource2(layout.root, layout.getTrunkUrl(), RepositoryLayout.create(layout),
        RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded("svn://host/repo")));
    LogEntry2 entry = new LogEntry2("5", 0, "alice", "two projects", new RepositoryEntry[] {
        new RepositoryEntry("", "/proj/trunk/a.txt", null, -1, 3, 0), new RepositoryEntry("", "/other/trunk/b.txt", null, -1, 3, 0)});
    LogEntryChanges changes = LogEntryChanges.create(new CachedItem(null, null, entry), source, false);
    assertEquals(1, changes.getEntryCount());
  }

  @Test(timeout = 60000)
  public void panelShowsRevisionsOfWatchedLocationGrouped() throws Exception {
    // The free edition's menu holds the layouts and Refresh alone.
    JMenu menu = openPanel(server.url() + "/trunk");
    assertEquals(3, menu.getMenuComponentCount());
    assertEquals(RefreshLabels2.refreshLabel(), ((JMenuItem) menu.getMenuComponent(2)).getText());
    // Refresh runs in the background; click returns once the action has been started, and the next
    // line polls until the tree has its first node.
    click((JMenuItem) menu.getMenuComponent(2));

    // One day group holding the three trunk revisions, newest first.
    TreeNodeBase day = waitForNode(RevisionTreeNode.class);
    // The three trunk revisions are committed moments apart when the class starts, so they fall
    // into one day group whose name ends with the count.
    assertTrue(((Named) day).getName(), ((Named) day).getName().endsWith("(3 revisions)"));
    assertEquals(3, day.getChildCount());
    assertEquals(4, ((LogEntryNode) day.getChildAt(0)).entry.revision);
    assertEquals(3, ((LogEntryNode) day.getChildAt(1)).entry.revision);
    assertEquals(1, ((LogEntryNode) day.getChildAt(2)).entry.revision);
    assertTrue(panel.hasRevisions());

    // Behind the licence check, a double click on a changed path compares it with the revision before.
    SettingsHolder changed = (SettingsHolder) day.getChildAt(0).getChildAt(0);
    ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
    CheckoutOperation compare = new CheckoutOperation(changed.settings, RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded(server.url() + "/trunk")),
        null, null, null, new UrlFormatter() {
          public String format(RepositoryLocation2 location) { return location.toString(); }
        }, factory, sink);
    assertEquals("1\n", read(compare.loadLeft(factory, new NullProgress())));
    assertEquals("2\n", read(compare.loadRight(factory, new NullProgress())));

    // The layout menu regroups by month and stores the choice in the project's cache configuration.
    click(((JMenu) menu.getMenuComponent(0)).getItem(2));
    // The expected month name comes from the default locale's names for the current month, so it
    // follows the machine's locale and date.
    String month = new DateFormatSymbols().getMonths()[Calendar.getInstance().get(Calendar.MONTH)];
    // Regrouping happens off the test thread, so the loop polls until the first node has the
    // month's name; the test timeout ends the loop if that never happens.
    while (!((Named) waitForNode(RevisionTreeNode.class)).getName().equals(month + " (3 revisions)")) {
      Thread.sleep(100);
    }
    // Level 2 is the stored value for the month grouping that was just chosen.
    assertEquals(2, watched.getCacheManager().level);
  }

  @Test(timeout = 60000)
  public void failedRefreshIsShownInPanel() throws Exception {
    // No server answers on this location, so Refresh fails. The panel then shows a TextItem with
    // the error as its first node and keeps no revisions.
    JMenu menu = openPanel("svn://127.0.0.1:1/repo/trunk");
    click((JMenuItem) menu.getMenuComponent(2));
    String message = ((Named) waitForNode(TextItem.class)).getName();
    assertTrue(message, message.contains("connection refused"));
    assertFalse(panel.hasRevisions());
  }

  private static String read(StreamSource source) throws Exception {
    InputStream in = source.openStream();
    try {
      // The texts compared are one digit and a newline, so the default charset used here gives the
      // same string on any usual platform.
      return new String(in.readAllBytes());
    } finally {
      in.close();
    }
  }

  /**
   * invokeAndWait runs the click on the Swing thread and returns only after doClick has finished
   * there.
   */
  private static void click(final JMenuItem item) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        item.doClick();
      }
    });
  }

  /**
   * Waits until the panel's first node is of the type.
   */
  private TreeNodeBase waitForNode(final Class type) throws Exception {
    // A one-element array lets the anonymous Runnable hand the found node back to this thread. The
    // loop has no limit of its own; the test timeout stops it.
    final TreeNodeBase[] node = new TreeNodeBase[1];
    while (node[0] == null) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // The tree model is read on the Swing thread, where the panel updates it.
          TreeNodeBase root = (TreeNodeBase) panel.tree.getModel().getRoot();
          if (root.getChildCount() > 0 && type.isInstance(root.getChildAt(0))) {
            node[0] = (TreeNodeBase) root.getChildAt(0);
          }
        }
      });
    }
    return node[0];
  }
}
