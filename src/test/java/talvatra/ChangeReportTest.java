/*
 * Checks the change reports against a server seeded with two commits: r1 imports trunk with a.txt
 * and b.txt; r2 edits a.txt, moves b.txt to c.txt and adds d.txt. The repository test runs
 * ChangeReportCommand for r2 and reads its items through the RefreshableList handed to a
 * StateHolder. The local tests check out trunk afresh, change it further, scan it with
 * StatusScanner and build the report from that scan. Their sinks fail the test on removeEntry, and
 * their queues run each task at once on the calling thread, so each assertion follows its step
 * directly.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The change report of one revision (licensed; the test starts with the task the Changes of
 * Revision action hands to the queue): each changed file with its old and new side, a move told
 * apart from a copy and a delete. The report of local changes (licensed; the test starts with the
 * report panel and the task that the Change Report action builds for a folder): the changed files,
 * a moved file as one row, the preview of the selected one, its refresh, and Previous Difference.
 */
public class ChangeReportTest {
  private static SvnServer server;
  /**
   * Shared by the local tests for checkouts, copies, deletes and scans.
   */
  private static ClientFactory factory;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // Sets a base directory only when none is set, so one already chosen is kept.
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
    }
    server = new SvnServer(null, null);
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    write(new File(tree, "trunk/a.txt"), "old\n");
    write(new File(tree, "trunk/b.txt"), "moved\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url()});
    File wc = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    SvnServer.run(new String[] {"svn", "checkout", "-q", server.url() + "/trunk", wc.getPath()});
    write(new File(wc, "a.txt"), "new\n");
    // svn mv records c.txt as a copy of b.txt and b.txt as deleted, both committed in r2.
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

  /**
   * Returns the first line without its newline, so "old\n" reads as "old"; an empty stream gives
   * null.
   */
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
    // Captures the report's RefreshableList when the command attaches it.
    StateHolder holder = new StateHolder() {
      public void attachListener(RefreshableList listener) {
        report[0] = listener;
      }
      public StatusSink getDialogs() {
        return new StatusSink() {
          public void addEntry(String a, String b) {}
          // Any error reported during the command fails the test with its message.
          public void removeEntry(String message, String title) { throw new AssertionError(message); }
          public void reportMessage(String a, String b) {}
          public boolean matchRecord(String a, String b, String c, boolean d) { return false; }
          public boolean accept(DialogPane pane) { return true; }
          public int compareValues(String a, String b) { return 0; }
          public int compareAll(String a, String b, String c, String d) { return 4; }
        };
      }
    };
    // Captures what the command registers, so the test can show the report is cancellable.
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
    // Keyed by left name; the moved pair is found under c.txt.
    for (Iterator it = report[0].getItems().iterator(); it.hasNext();) {
      ItemComparison item = (ItemComparison) it.next();
      byName.put(item.getLeftName(), item.pair);
    }
    // b.txt's delete is folded into the move to c.txt.
    assertEquals(3, byName.size());
    ItemPair modified = (ItemPair) byName.get("a.txt");
    assertEquals(FileStatus2.MODIFIED, modified.status);
    assertEquals("old", read(modified.start));
    assertEquals("new", read(modified.end));
    ItemPair moved = (ItemPair) byName.get("c.txt");
    assertEquals(FileStatus2.MOVED, moved.status);
    assertEquals("moved", read(moved.start));
    ItemPair added = (ItemPair) byName.get("d.txt");
    assertEquals(FileStatus2.ADDED, added.status);
    // An added file has no old side.
    assertNull(added.start);
    assertEquals("added", read(added.end));
  }

  @Test(timeout = 60000)
  public void localReportShowsChangedFilesAndRefreshes() throws Exception {
    // The free edition: the program's home holds no licence, so the window is left out.
    License.load();
    assertFalse(License.getCurrent().hasLicenseDates());
    final File wc = checkout();
    write(new File(wc, "a.txt"), "newer\n");
    // The third flag makes this a local move of c.txt to e.txt, which keeps the content "moved"
    // first committed as b.txt.
    factory.createCopyClient(null).doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.UNDEFINED, SVNRevision.WORKING, new File(wc, "c.txt"))},
        new File(wc, "e.txt"), true, false, true);
    write(new File(wc, "u.txt"), "unversioned\n");
    FileStatusInfo info = scan(wc);

    final ProjectPanel[] panel = new ProjectPanel[1];
    final JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new ProjectPanel(new ItemLabelFormatter("Base", "Working Copy"), new ChangeRenderer(), new StatusIcons(),
          Collections.EMPTY_LIST, new CompareSettings(), sink(), ErrorReporter.getInstance());
      frame.setContentPane(panel[0].createContent());
      frame.setSize(800, 600);
      frame.setVisible(true);
    });
    StateHolder holder = new StateHolder() {
      public void attachListener(RefreshableList listener) {
        panel[0].setSortOrder(listener);
      }
      public StatusSink getDialogs() {
        return sink();
      }
    };
    // getClientFactory and getWorkingCopy get the shared factory and this working copy; any other
    // call gets a sink.
    ProjectContext project = (ProjectContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ProjectContext.class}, (p, method, args) ->
        method.getName().equals("getClientFactory") ? factory : method.getName().equals("getWorkingCopy") ? new WorkingCopyRoot(wc) : sink());
    // Runs each task at once on the calling thread, so perform has finished when it returns.
    Tagged queue = processor -> {
      try {
        processor.process(new NullProgress(), cancellable -> {});
      } catch (ProfileException e) {
        throw new IllegalStateException(e);
      }
    };
    // Builds the local report of the scanned tree, attached to the panel through the holder.
    RefreshAction3 refresh = new RefreshAction3(ExportTask.create(project, new StatusSetFilter(info.node, holder, new EncodingSetting())), queue);
    refresh.perform(panel[0].table);

    final Map rows = new HashMap();
    SwingUtilities.invokeAndWait(() -> {
      for (Iterator it = TableRowSelection.allItems(panel[0].getTable()).iterator(); it.hasNext();) {
        ItemWrapper row = (ItemWrapper) it.next();
        rows.put(row.getName(), row);
      }
    });
    // Only a.txt and e.txt are listed: the move shows as e.txt alone, and u.txt is left out of
    // this report.
    assertEquals(2, rows.size());
    assertEquals(FileStatus2.MODIFIED, ((ItemWrapper) rows.get("a.txt")).info.pair.status);
    ItemPair moved = ((ItemWrapper) rows.get("e.txt")).info.pair;
    assertEquals(FileStatus2.MOVED, moved.status);
    assertEquals("moved", read(moved.start));

    SwingUtilities.invokeAndWait(() -> TableRowSelection.selectItem(panel[0].getTable(), rows.get("a.txt")));
    final List sides = new ArrayList();
    SwingUtilities.invokeAndWait(() -> {
      collect(frame.getContentPane(), sides, ConflictSide.class);
      // Sorted by screen x, so the base side comes first and the working side second.
      sides.sort((a, b) -> ((Component) a).getLocationOnScreen().x - ((Component) b).getLocationOnScreen().x);
    });
    // The base side holds the r2 text and the working side the local edit.
    assertEquals("new\n", text((ConflictSide) sides.get(0)));
    assertEquals("newer\n", text((ConflictSide) sides.get(1)));

    // Refresh builds the report again from the files; Previous Difference goes from the second
    // changed block of the file to the first.
    write(new File(wc, "a.txt"), "x\nnew\ny\n");
    refresh.perform(panel[0].table);
    final List tables = new ArrayList();
    SwingUtilities.invokeAndWait(() -> {
      TableRowSelection.selectItem(panel[0].getTable(), TableRowSelection.allItems(panel[0].getTable()).stream()
          .filter(row -> ((ItemWrapper) row).getName().equals("a.txt")).findFirst().get());
      collect(frame.getContentPane(), tables, ResourceSet.class);
      // Removing the file table leaves the table of changed blocks first.
      tables.remove(panel[0].getTable());
    });
    // The sides collected before the refresh are read again, so the preview is expected to update
    // in place.
    assertEquals("x\nnew\ny\n", text((ConflictSide) sides.get(1)));
    final ResourceSet blocks = (ResourceSet) tables.get(0);
    assertEquals(2, blocks.getRowCount());
    SwingUtilities.invokeAndWait(() -> {
      // With the second block selected, the last item of the built history menu is clicked.
      blocks.getSelectionModel().setSelectionInterval(1, 1);
      JMenu go = panel[0].createHistoryMenu().build();
      go.getItem(go.getItemCount() - 1).doClick();
    });
    assertEquals(0, blocks.getSelectedRow());
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  /**
   * The report of selected files keeps those with local changes and the unversioned ones; a
   * removed file has no new side, an unversioned one no old side.
   */
  @Test(timeout = 60000)
  public void reportOfSelectedFilesKeepsChangedOnes() throws Exception {
    File wc = checkout();
    write(new File(wc, "a.txt"), "newer\n");
    // Schedules d.txt for deletion; the report shows its old side only.
    factory.createWCClient(null).doDelete(new File(wc, "d.txt"), false, false);
    write(new File(wc, "u.txt"), "unversioned\n");
    StatusTreeNode root = scan(wc).node;
    List selected = new ArrayList();
    // Every top-level entry of the scan is selected, changed or not.
    for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
      selected.add(it.next());
    }
    final RefreshableList[] report = new RefreshableList[1];
    new ItemSetFilter(selected, new StateHolder() {
      public void attachListener(RefreshableList listener) {
        report[0] = listener;
      }
      public StatusSink getDialogs() {
        return sink();
      }
    }, new EncodingSetting()).run3(new WorkingCopyRoot(wc), factory, new NullProgress(), cancellable -> {});

    Map byName = new HashMap();
    for (Iterator it = report[0].getItems().iterator(); it.hasNext();) {
      ItemComparison item = (ItemComparison) it.next();
      byName.put(item.getLeftName(), item);
    }
    // a.txt, d.txt and u.txt remain; c.txt has no local change and is left out.
    assertEquals(3, byName.size());
    assertEquals(ChangeKind.CHANGED, ((ItemComparison) byName.get("a.txt")).getStatus());
    ItemComparison removed = (ItemComparison) byName.get("d.txt");
    assertEquals(ChangeKind.REMOVED, removed.getStatus());
    // d.txt's old side holds the text it was added with in r2.
    assertEquals("added", read(removed.pair.start));
    assertEquals(ChangeKind.ADDED, ((ItemComparison) byName.get("u.txt")).getStatus());
  }

  private static File checkout() throws Exception {
    File wc = new File(Files.createTempDirectory("local").toFile(), "trunk");
    // Each call checks out to a new temporary folder at full depth, so tests do not share a
    // working copy.
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url() + "/trunk"), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return wc;
  }

  private static FileStatusInfo scan(File wc) throws Exception {
    FileStatusInfo info = new FileStatusInfo(wc, null);
    PendingChangeSet changes = new PendingChangeSet();
    // Marking the root as changed makes the scan cover the whole working copy.
    changes.markAdded(RepoPath.ROOT);
    new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true)).scan(changes, new NullProgress(), null, false);
    return info;
  }

  private static StatusSink sink() {
    // Fails the test on removeEntry; other calls get true for boolean, 0 for int and null
    // otherwise.
    return (StatusSink) Proxy.newProxyInstance(ChangeReportTest.class.getClassLoader(), new Class[] {StatusSink.class}, (p, method, args) -> {
      if (method.getName().equals("removeEntry")) {
        throw new AssertionError(args[0]);
      }
      return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
    });
  }

  /**
   * Collects matches depth-first without going inside a matching component.
   */
  static void collect(Container container, List found, Class type) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        found.add(child);
      } else if (child instanceof Container) {
        collect((Container) child, found, type);
      }
    }
  }

  private static String text(ConflictSide side) throws Exception {
    TextDocument document = side.getDocument();
    // Returns the whole text of the side's document.
    return document.getText(0, document.getLength());
  }
}
