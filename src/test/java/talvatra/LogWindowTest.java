package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The log windows against a working copy checked out from svnserve: the log of a file (options,
 * fetch through the log cache, the log window with its filter, message pane and Compare File), the
 * log of a directory (the changes window), and, behind the licence check, the log of a revision
 * range and the rollback of a revision.
 */
public class LogWindowTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;
  private FileStatusInfo info;
  private BaseFrame2 owner;
  private ContextProvider options;
  private String tick;

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
    }
    LogCacheManager.loadInstance();
    // The free edition: the program's home holds no licence.
    License.load();
    server = new SvnServer(null, null);
    File source = Files.createTempDirectory("import").toFile();
    write(new File(source, "a.txt"), "1\n");
    new File(source, "dir").mkdir();
    write(new File(source, "dir/b.txt"), "1\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", source.getPath(), server.url()});
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    wc = new File(server.dir, "wc");
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), wc, SVNRevision.HEAD,
        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    commit("a.txt", "2\n", "second a");   // r2
    commit("dir/b.txt", "2\n", "fix b");  // r3
    commit("a.txt", "3\n", "third a");    // r4
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    ContextOwner settings = new ContextOwner();
    settings.workingCopy = WorkingCopySettings.forRoot(wc);
    options = new ContextProvider(settings);
    FileViewTest.installWindowManager();
    SwingUtilities.invokeAndWait(() -> owner = new WindowTest.Frame(WindowManager.getInstance(), "project"));
    scan();
  }

  @After
  public void tearDown() throws Exception {
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
    server.stop();
  }

  @Test(timeout = 60000)
  public void fileLogShowsRevisionsFilterAndMessage() throws Exception {
    final AnnotateView window = openFileLog("a.txt");
    final JTable table = table(window);
    assertEquals(list("4", "2", "1"), revisions(table));
    // The free edition's File menu leaves out the rollback of a revision.
    List items = menuItems(window);
    assertEquals(RevisionActionStrings.compareFileLabel(), items.get(0));
    assertFalse(items.contains(RevisionActionStrings.rollbackRevisionLabel()));
    // The filter keeps the revisions whose message holds the text.
    SwingUtilities.invokeAndWait(() -> window.controller.searchField.setText("second"));
    await(() -> table.getRowCount() == 1 ? "" : null);
    assertEquals(list("2"), revisions(table));
    SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(0, 0));
    assertEquals("second a", messagePane(window).getText());
    // With one revision selected, the free edition still leaves the Change Report disabled.
    SwingUtilities.invokeAndWait(() -> {
      JMenuItem report = window.getJMenuBar().getMenu(0).getItem(items.indexOf(RevisionActionStrings.changeReportLabel()));
      assertFalse(report.isEnabled());
    });
    // Its Close item closes the window.
    SwingUtilities.invokeAndWait(() -> window.getJMenuBar().getMenu(0).getItem(items.indexOf(MenuDefaults.getDefaultLabel())).doClick());
    assertFalse(window.isShowing());
  }

  /**
   * Compare File of the log window: the two selected revisions of the file side by side.
   */
  @Test(timeout = 60000)
  public void compareFileShowsSelectedRevisions() throws Exception {
    final AnnotateView window = openFileLog("a.txt");
    final JTable table = table(window);
    SwingUtilities.invokeAndWait(() -> {
      table.getSelectionModel().setSelectionInterval(0, 1);
      window.getJMenuBar().getMenu(0).getItem(0).doClick();
    });
    assertEquals(list("2\n", "3\n"), compareTexts());
  }

  /**
   * Compare File of the revision that moved the file: its copy source is the left side.
   */
  @Test(timeout = 60000)
  public void compareFileOfMoveShowsCopySource() throws Exception {
    moveAToC();
    final AnnotateView window = openFileLog("c.txt");
    final JTable table = table(window);
    assertEquals(list("5", "4", "2", "1"), revisions(table));
    SwingUtilities.invokeAndWait(() -> {
      table.getSelectionModel().setSelectionInterval(0, 0);
      window.getJMenuBar().getMenu(0).getItem(0).doClick();
    });
    assertEquals(list("3\n", "moved\n"), compareTexts());
  }

  /**
   * Stop on copied locations: the log of a moved file ends at the move.
   */
  @Test(timeout = 60000)
  public void stopOnCopyEndsLogAtMove() throws Exception {
    moveAToC();
    tick = LogStrings.stopOnCopiedLocations();
    assertEquals(list("5"), revisions(table(openFileLog("c.txt"))));
  }

  @Test(timeout = 60000)
  public void directoryLogShowsChangedPathsOfRevision() throws Exception {
    LogPanel action = new LogPanel(host(), options);
    ActionContext context = selecting(info.node);
    action.dispatchValue(context, new SelectionState(Collections.singletonList(info.node)));

    final BrowserPanel2 window = (BrowserPanel2) await(() -> window(BrowserPanel2.class));
    final JTable table = window.viewer.getTable();
    // The last 14 days, as the dialog offers: the range starts after r0, which the cut-off resolves to.
    assertEquals(list("4", "3", "2", "1"), revisions(table));
    assertFalse(menuItems(window).contains(RevisionActionStrings.rollbackRevisionLabel()));
    SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(1, 1));
    assertEquals("fix b", messagePane(window).getText());
    // The tree of the selected revision holds the changed file.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < window.tree.component.getRowCount(); i++) {
        window.tree.component.setSelectionRow(i);
        if (window.getSelectedNode() != null) {
          break;
        }
      }
    });
    assertEquals(ChangeType2.MODIFIED, window.getSelectedNode().kind);
    assertEquals("/repo/dir/b.txt", window.getSelectedNode().startValue.path.path);
    BrowserWindowTest.assertContentTakesTheHeight(window);
  }

  /**
   * The log of a revision range is licensed: the free edition has no licence, and the test starts
   * with the log task that the action queues, from revision 2 down to revision 1.
   */
  @Test(timeout = 60000)
  public void revisionRangeLogEndsAtRevision() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    RepositoryLocation2 file = RepositoryLocation2.fromEncodedUrl(server.url() + "/a.txt");
    RepositoryLocation2 root = RepositoryLocation2.fromEncodedUrl(server.url());
    NodeSnapshot range = new NodeSnapshot(new StaticAuthenticationProvider(1), false, false, null, null,
        CacheMode.UPDATING_ENABLED, true, false);
    ProjectContext project = project();
    HistoryWindowOpener window = new HistoryWindowOpener(factory, project, entry("a.txt").locator, host(), options,
        new ResolverUrlFormatter(project));
    project.getLogContext().visit(new LogCommand2(file, file, root, new Long(2), range, window, factory, sink()));

    JTable table = table((AnnotateView) await(() -> window(AnnotateView.class)));
    assertEquals(list("2", "1"), revisions(table));
  }

  /**
   * Rollback of a revision is licensed: the test starts with the task that the action queues after
   * the user confirms.
   */
  @Test(timeout = 60000)
  public void rollbackUndoesRevisionInWorkingCopy() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    ProjectContext project = project();
    OperationTask task = RollbackOperation.createRollback(entry("a.txt").locator, 4, project, sink());
    project.getLogContext().visit(task);
    assertEquals("2\n", new String(Files.readAllBytes(new File(wc, "a.txt").toPath()), "UTF-8"));
  }

  /** The log of a file with the options the dialog offers, as the Log action runs it. */
  private AnnotateView openFileLog(String name) throws Exception {
    LogPanel action = new LogPanel(host(), options);
    ActionContext context = selecting(entry(name));
    action.dispatchItem(context, context.getSelection());
    return (AnnotateView) await(() -> window(AnnotateView.class));
  }

  /** The labels of the first menu's items. */
  private static List menuItems(final JFrame frame) throws Exception {
    final List labels = new ArrayList();
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < frame.getJMenuBar().getMenu(0).getItemCount(); i++) {
        JMenuItem item = frame.getJMenuBar().getMenu(0).getItem(i);
        labels.add(item != null ? item.getText() : null);
      }
    });
    return labels;
  }

  /** The texts of the compare window, left to right, once both are loaded. */
  private static List compareTexts() throws Exception {
    final Window compare = (Window) await(() -> window(FileCompareFrame.class));
    final List sides = new ArrayList();
    await(() -> {
      sides.clear();
      collect(compare, ConflictSide.class, sides);
      return sides.size() == 2 && ((ConflictSide) sides.get(0)).getDocument().getLength() > 0
          && ((ConflictSide) sides.get(1)).getDocument().getLength() > 0 ? "" : null;
    });
    sides.sort((a, b) -> ((Component) a).getLocationOnScreen().x - ((Component) b).getLocationOnScreen().x);
    List texts = new ArrayList();
    for (Iterator it = sides.iterator(); it.hasNext();) {
      TextDocument document = ((ConflictSide) it.next()).getDocument();
      texts.add(document.getText(0, document.getLength()));
    }
    return texts;
  }

  private HostFrame host() {
    return (HostFrame) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HostFrame.class},
        (p, method, args) -> {
          switch (method.getName()) {
            case "getDocument": return project();
            case "getUiHandler": return sink();
            case "getTarget": case "getWindow": return owner;
            default: return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
          }
        });
  }

  /**
   * The open project as the project window gives it to the actions; its task queue runs each task
   * at once.
   */
  private ProjectContext project() {
    return (ProjectContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ProjectContext.class},
        (p, method, args) -> {
          switch (method.getName()) {
            case "getContext": return info;
            case "getWorkingCopy": return new WorkingCopyRoot(wc);
            case "getClientFactory": case "getSource": case "getRepositoryHolder": case "getRepositoryProvider":
              return factory;
            case "getSettings": case "getDialogHost": case "getDialogs": return sink();
            case "getItems": return new ArrayList();
            case "getInfo": return host();
            case "lookup":
              // The output tree of the project window, where the operation reports.
              TreeNodeModel model = new TreeNodeModel();
              TreeNodeList output = new TreeNodeList(model);
              model.setRoot(output);
              new SelectionContext2(model);
              return ResultSink.create(output, (ItemRenderer2) args[0], null);
            case "getLogContext": return (Tagged) processor -> {
              try {
                processor.process(new NullProgress(), c -> { });
              } catch (ProfileException e) {
                throw new AssertionError(e);
              }
            };
            default: return null;
          }
        });
  }

  /**
   * The user confirms each dialog with the values it offers, the box named by tick ticked.
   */
  private StatusSink sink() {
    return (StatusSink) Proxy.newProxyInstance(LogWindowTest.class.getClassLoader(), new Class[] {StatusSink.class},
        (p, method, args) -> {
          if (method.getName().equals("removeEntry")) {
            throw new AssertionError(args[0]);
          }
          if (method.getName().equals("accept")) {
            DialogPane pane = (DialogPane) args[0];
            pane.resetResult();
            List boxes = new ArrayList();
            collect(pane.getComponent(), JCheckBox.class, boxes);
            for (Iterator it = boxes.iterator(); it.hasNext();) {
              JCheckBox box = (JCheckBox) it.next();
              box.setSelected(box.isSelected() || box.getText().equals(tick));
            }
          }
          return method.getReturnType() == boolean.class ? Boolean.TRUE
              : method.getReturnType() == int.class ? Integer.valueOf(4) : null;
        });
  }

  /** The action context of the project window with one item selected. */
  private ActionContext selecting(final Object item) {
    return new ActionContext(new TreeTablePanel(new ArrayList(), new StatusNodeRenderer(project()),
        new TreeWalker(new LabelStore())), project()) {
      public SelectionState2 getSelection() {
        return new SelectionState2(Collections.singletonList(item));
      }

      public SelectionState getSelectionContext() {
        return SelectionState.EMPTY;
      }

      public void setText(String text) {
      }
    };
  }

  private void scan() throws Exception {
    info = new FileStatusInfo(wc, null);
    PendingChangeSet changes = new PendingChangeSet();
    changes.markAdded(RepoPath.ROOT);
    new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true))
        .scan(changes, new NullProgress(), null, false);
  }

  private ChangeEntry2 entry(String name) {
    for (Iterator it = info.node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  /** r5 moves a.txt to c.txt and changes it. */
  private void moveAToC() throws Exception {
    factory.createCopyClient(null).doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.WORKING,
        SVNRevision.WORKING, new File(wc, "a.txt"))}, new File(wc, "c.txt"), true, false, true);
    commit("c.txt", "moved\n", "move");
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    scan();
  }

  private void commit(String path, String text, String message) throws Exception {
    write(new File(wc, path), text);
    factory.createCommitClient(null).doCommit(new File[] {wc}, false, message, null, null, false, false,
        SVNDepth.INFINITY);
  }

  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  private static List list(String... values) {
    List result = new ArrayList();
    Collections.addAll(result, values);
    return result;
  }

  private static List revisions(final JTable table) throws Exception {
    final List values = new ArrayList();
    SwingUtilities.invokeAndWait(() -> {
      for (int row = 0; row < table.getRowCount(); row++) {
        values.add(String.valueOf(((LogEntry3) table.getValueAt(row, 0)).revision));
      }
    });
    return values;
  }

  private static JTable table(Container container) {
    List found = new ArrayList();
    collect(container, JTable.class, found);
    return (JTable) found.get(0);
  }

  /** The commit message pane: the read-only text area of the window. */
  private static JTextComponent messagePane(Container container) {
    List found = new ArrayList();
    collect(container, JTextArea.class, found);
    return (JTextComponent) found.get(0);
  }

  private static void collect(Container container, Class type, List found) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        found.add(child);
      } else if (child instanceof Container) {
        collect((Container) child, type, found);
      }
    }
  }

  private static Window window(Class type) {
    for (Window window : Window.getWindows()) {
      if (type.isInstance(window) && window.isShowing()) {
        return window;
      }
    }
    return null;
  }

  private static Object await(Callable condition) throws Exception {
    while (true) {
      Object value = condition.call();
      if (value != null) {
        return value;
      }
      Thread.sleep(50);
    }
  }
}
