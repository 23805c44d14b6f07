/*
 * Drives the repository browser window against a password-protected server seeded in three
 * commits. Most tests go through open(), which makes a fresh profile, shows a MainFrame on it,
 * waits until the root is read, expands trunk and waits until its files fill the table. Helpers
 * then read the table, select rows or click items of the first menu, and poll in 50 ms sleeps, at
 * most 400 rounds, while work runs off the event thread; Swing state is read and changed inside
 * invokeAndWait. The licensed tests start from the dialogs and tasks that the menu actions hand
 * to, since that menu leaves those actions out.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The repository browser window opened on a profile: it lists the repository's top directory,
 * shows a chosen revision, deletes a file and views a file. r1 makes trunk, r2 adds three files,
 * r3 removes old.txt.
 */
public class BrowserWindowTest {
  private static SvnServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    RepositoryProfilesTest.setHome();
    License.load();
    LogCacheManager.loadInstance();
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // Every command below passes alice's credentials with --non-interactive and --no-auth-cache,
    // so svn neither prompts nor stores them.
    server = new SvnServer("alice", "secret");
    SvnServer.run(new String[] {"svn", "mkdir", "-m", "dir", "--non-interactive", "--no-auth-cache",
        "--username", "alice", "--password", "secret", server.url() + "/trunk"});
    File source = Files.createTempDirectory("import").toFile();
    // Each file holds its own name and a newline, which fileIsViewed checks for a.txt.
    for (String name : new String[] {"a.txt", "b.txt", "old.txt"}) {
      Files.write(new File(source, name).toPath(), (name + "\n").getBytes("UTF-8"));
    }
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "files", "--non-interactive", "--no-auth-cache",
        "--username", "alice", "--password", "secret", source.getPath(), server.url() + "/trunk"});
    // After this commit HEAD lists only a.txt and b.txt, while revision 2 still has old.txt.
    SvnServer.run(new String[] {"svn", "rm", "-m", "old", "--non-interactive", "--no-auth-cache",
        "--username", "alice", "--password", "secret", server.url() + "/trunk/old.txt"});
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Test(timeout = 60000)
  public void browserListsTheRepository() throws Exception {
    MainFrame frame = open();
    TreeNodeModel model = (TreeNodeModel) find(frame.getContentPane()).getModel();
    assertTrue(frame.getTitle().indexOf(RepositoryProfiles.getInstance().getRecentProfile().getDisplayName()) >= 0);
    // The repository's top holds only trunk, so the root has exactly one child.
    assertEquals(1, model.root.getChildCount());
    assertEquals("trunk", ((ItemNode) model.root.getChildAt(0)).getItem().getName());
    assertContentTakesTheHeight(frame);
  }

  /** Enlarged, the window gives the extra height to its content; the status row keeps its own. */
  static void assertContentTakesTheHeight(final JFrame frame) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      frame.setSize(1000, 800);
      frame.validate();
    });
    List splitPanes = new ArrayList();
    // The first JSplitPane found depth-first is taken as the content; its parent's second child is
    // the status row.
    ChangeReportTest.collect(frame.getContentPane(), splitPanes, JSplitPane.class);
    Component content = (Component) splitPanes.get(0);
    Component status = content.getParent().getComponent(1);
    assertEquals(status.getPreferredSize().height, status.getHeight());
    // The status row begins one rowGap below the content's bottom, so nothing else takes the extra
    // height; with a gap of 4 and content ending at 700, the row starts at 704.
    assertEquals(content.getY() + content.getHeight() + BorderMetrics.get().rowGap, status.getY());
  }

  @Test(timeout = 60000)
  public void chosenRevisionIsShown() throws Exception {
    MainFrame frame = open();
    // At HEAD old.txt is gone; the file list is the failure message.
    assertTrue(files(frame), files(frame).indexOf("old.txt") < 0);
    JDialog dialog = menuDialog(frame, RepositoryBrowserText.getSelectRevisionButtonText(), RepositoryBrowserText.getSelectRevisionLabel());
    // Picks the revision option, enters 2 and confirms within one turn of the event thread.
    SwingUtilities.invokeAndWait(() -> {
      ((javax.swing.AbstractButton) DialogTest.find(dialog.getContentPane(), RepositoryBrowserText.getRevisionLabel())).doClick();
      ((javax.swing.JTextField) component(dialog, javax.swing.JTextField.class)).setText("2");
      ((javax.swing.AbstractButton) DialogTest.find(dialog.getContentPane(), UiStrings.getOkText())).doClick();
    });
    // Polls for up to 20 seconds; if old.txt never shows, the assertEquals below prints the list.
    for (int i = 0; i < 400 && files(frame).indexOf("old.txt") < 0; i++) {
      Thread.sleep(50);
    }
    assertEquals("[a.txt, b.txt, old.txt]", files(frame));
  }

  @Test(timeout = 60000)
  public void fileIsDeletedInTheRepository() throws Exception {
    MainFrame frame = open();
    select(frame, "b.txt");
    JDialog dialog = menuDialog(frame, RepositoryBrowserText.getRemoveButtonText(), RepositoryBrowserText.getRemoveLabel());
    SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) DialogTest.find(dialog.getContentPane(), UiStrings.getOkText())).doClick());
    for (int i = 0; i < 400 && files(frame).indexOf("b.txt") >= 0; i++) {
      Thread.sleep(50);
    }
    // Sorted names of the remaining rows, as files() formats them.
    assertEquals("[a.txt]", files(frame));
    // Asks the server through a fresh connection, so the check does not rest on what the window
    // shows.
    org.tmatesoft.svn.core.io.SVNRepository repository = RepositoryUtil.createRepository(
        RepositoryLocation2.fromEncodedUrl(server.url()), SVNWCUtil.createDefaultAuthenticationManager("alice", "secret".toCharArray()));
    // In SVNKit -1 stands for the latest revision, the one the delete made.
    assertEquals(SVNNodeKind.NONE, repository.checkPath("trunk/b.txt", -1));
    assertEquals("Deleted trunk/b.txt", repository.getRevisionPropertyValue(repository.getLatestRevision(), "svn:log").getString());
  }

  @Test(timeout = 60000)
  public void fileIsViewed() throws Exception {
    MainFrame frame = open();
    select(frame, "a.txt");
    SwingUtilities.invokeAndWait(() -> item(frame, ViewLabels.viewLabel()).doClick());
    OpenFileFrame view = null;
    for (int i = 0; i < 400 && view == null; i++) {
      Thread.sleep(50);
      for (Window window : Window.getWindows()) {
        if (window instanceof OpenFileFrame && window.isShowing()) {
          view = (OpenFileFrame) window;
        }
      }
    }
    // latest() is read when asserting, since another test's delete may have added a revision: with
    // r3 still latest, the title ends "a.txt (3)".
    assertTrue(view.getTitle(), view.getTitle().endsWith("a.txt (" + latest() + ")"));
    assertEquals("a.txt\n", ((ConflictSide) component(view, ConflictSide.class)).getText());
  }

  /**
   * A URL field's "..." button browses from the entered URL; the file picked there becomes the
   * field's URL.
   */
  @Test(timeout = 60000)
  public void urlIsPickedByBrowsing() throws Exception {
    // Only this profile is left, so the browser opens on it.
    RepositoryProfilesTest.emptyStores();
    RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    final BrowseUrlCommand field = new BrowseUrlCommand("URL", CommandContext.create(), RepositoryProfiles.getInstance());
    final AtomicReference<javax.swing.JFrame> owner = new AtomicReference<javax.swing.JFrame>();
    SwingUtilities.invokeAndWait(() -> {
      owner.set(new javax.swing.JFrame());
      owner.get().setContentPane(field.getInputComponent());
      owner.get().pack();
      owner.get().setVisible(true);
      field.setUrlText2(server.url() + "/trunk");
    });
    // invokeLater, not invokeAndWait: the click opens a modal dialog, whose show blocks until it
    // closes, so invokeAndWait would not return in time to drive the dialog.
    SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton) DialogTest.find(owner.get().getContentPane(), "...")).doClick());
    final JDialog dialog = DialogTest.waitForDialog(RepositoryBrowserText.getTitle());
    final SelectableTable table = (SelectableTable) component(dialog, SelectableTable.class);
    final java.awt.Component select = DialogTest.find(dialog.getContentPane(), RepositoryBrowserText.getSelectLabel());
    // Select stays disabled while the browser reads the repository.
    for (int i = 0; i < 400 && (table.getRowCount() == 0 || !select.isEnabled()); i++) {
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> {
      for (int row = 0; row < table.getRowCount(); row++) {
        // Picks the row of a.txt; Select then takes that file.
        if (((EntryBase) ((IndexedTableModel) table.getModel()).getRowObject(row)).getName().equals("a.txt")) {
          table.getSelectionModel().setSelectionInterval(row, row);
        }
      }
      ((javax.swing.AbstractButton) select).doClick();
    });
    // Select closes the dialog; the field changes only after that.
    for (int i = 0; i < 400 && dialog.isVisible(); i++) {
      Thread.sleep(50);
    }
    // The "..." button's event goes on once the dialog has closed.
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(server.url() + "/trunk/a.txt", field.getUrlText());
  }

  /**
   * Licensed: the free edition's browser leaves Check Out out, so the test begins with the dialog
   * that the action hands to, checking trunk out at revision 2.
   */
  @Test(timeout = 60000)
  public void licensedCheckoutOfADirectory() throws Exception {
    // No licence dates are loaded, so the menu shows the free edition's items.
    assertFalse(License.getCurrent().hasLicenseDates());
    MainFrame frame = open();
    assertFalse(items(frame).contains(CheckoutStrings.getCheckOutTitle()));
    // Runs each process call at once on the calling thread, so execute and run have finished
    // before the asserts.
    final NodeSelectionListener owner = inline();
    final File target = new File(Files.createTempDirectory("checkout").toFile(), "wc");
    final OptionsSettings options = new OptionsSettings();
    final ComparisonEngine engine = new ComparisonEngine(() -> options);
    final AtomicReference<WorkspaceController> source = new AtomicReference<WorkspaceController>();
    // Points the engine at trunk at revision 2 and writes the target path into each editable text
    // field.
    SwingUtilities.invokeAndWait(() -> {
      source.set(new WorkspaceController(owner));
      engine.setup(RepositoryProfiles.getInstance().getRecentProfile(), RepoPath.fromPath("/trunk"), Long.valueOf(2));
      engine.initOnce();
      for (java.awt.Component field : components(engine.getComponent(), javax.swing.JTextField.class)) {
        if (((javax.swing.JTextField) field).isEditable()) {
          ((javax.swing.JTextField) field).setText(target.getPath());
        }
      }
    });
    engine.execute();
    engine.run(owner, TextMatcher.empty(), source.get());
    // old.txt exists only up to revision 2, so finding it shows revision 2 was checked out rather
    // than HEAD.
    assertTrue(new File(target, "old.txt").isFile());
    assertTrue(new File(target, ".svn").isDirectory());
  }

  /**
   * Licensed: the free edition's browser leaves Log out, so the test begins with the options
   * dialog and the log task that the action hands a file to; the log window lists a.txt's
   * revision.
   */
  @Test(timeout = 60000)
  public void licensedLogOfAFile() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    final MainFrame frame = open();
    assertFalse(items(frame).contains(LogStrings.title()));
    final Host host = new ContextProvider(new ContextOwner());
    final AtomicReference<TabbedSettingsPanel> options = new AtomicReference<TabbedSettingsPanel>();
    final AtomicReference<WorkspaceController> source = new AtomicReference<WorkspaceController>();
    final RepositoryLocation2 file = RepositoryLocation2.fromEncodedUrl(server.url() + "/trunk/a.txt");
    SwingUtilities.invokeAndWait(() -> {
      source.set(new WorkspaceController(inline()));
      options.set(new TabbedSettingsPanel(host.getSelection(), null, source.get().dockingPanel, source.get(), false));
      options.get().setHandler(file);
    });
    // The same factory serves the options state, the log window and the command.
    ClientFactory factory = source.get().statusModel;
    HistoryWindowOpener window = new HistoryWindowOpener(factory, null, null, frame, host, DefaultLabelSource.INSTANCE);
    // The log cache asks which location to cache; the default answer is taken.
    StatusSink accepting = (StatusSink) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {StatusSink.class},
        (p, method, args) -> {
          if (method.getName().equals("accept")) {
            ((DialogPane) args[0]).resetResult();
          }
          // Any other call on the proxy gets true for boolean, 0 for int and null otherwise.
          return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
        });
    // The inline owner runs the log command at once; the window appears afterwards and is polled
    // for.
    inline().onSelect(new LogCommand2(file, file, null, null, options.get().createState(), window, factory, accepting));
    javax.swing.JTable table = null;
    for (int i = 0; i < 400 && table == null; i++) {
      Thread.sleep(50);
      for (Window shown : Window.getWindows()) {
        if (shown instanceof AnnotateView && shown.isShowing()) {
          table = (javax.swing.JTable) component((AnnotateView) shown, javax.swing.JTable.class);
        }
      }
    }
    // a.txt was changed only by the import in r2, so its log holds one row, for revision 2.
    assertEquals(1, table.getRowCount());
    assertEquals(2, ((LogEntry3) table.getValueAt(0, 0)).revision);
  }

  /**
   * The owner of a browser that runs its work at once.
   */
  private static NodeSelectionListener inline() {
    // Runs the processor at once with NullProgress and a token that ignores every registration; a
    // ProfileException fails the test as an AssertionError.
    return new NodeSelectionListener() {
      public void onSelect(RevisionProcessor processor) {
        try {
          processor.process(new NullProgress(), cancellable -> {});
        } catch (ProfileException e) {
          throw new AssertionError(e);
        }
      }

      public void refresh2() {
      }
    };
  }

  /**
   * Names of the first menu's items with every "&" removed; null entries, which JMenu returns for
   * non-item children such as separators, are skipped.
   */
  private static java.util.List<String> items(MainFrame frame) {
    java.util.List<String> names = new java.util.ArrayList<String>();
    JMenu menu = frame.getJMenuBar().getMenu(0);
    for (int i = 0; i < menu.getItemCount(); i++) {
      if (menu.getItem(i) != null) {
        names.add(menu.getItem(i).getText().replace("&", ""));
      }
    }
    return names;
  }

  /**
   * A browser window on a new profile of the server, with trunk selected and its files listed.
   */
  private static MainFrame open() throws Exception {
    FileViewTest.installWindowManager();
    // Empties the profile stores so the one profile added here is also the recent one that
    // browserListsTheRepository reads the title from.
    RepositoryProfilesTest.emptyStores();
    final Credentials profile = RepositoryProfilesTest.addProfile(server.url(), "alice", "secret", true);
    final AtomicReference<MainFrame> frame = new AtomicReference<MainFrame>();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // The window is built and shown on the event thread and its repository set there.
        MainFrame window = new MainFrame(WindowManager.getInstance());
        WindowManager.getInstance().showWindow(window);
        window.setRepository(profile);
        frame.set(window);
      }
    });
    final SelectionContext2 tree = find(frame.get().getContentPane());
    final TreeNodeModel model = (TreeNodeModel) tree.getModel();
    // Until the root is read, its one child is the placeholder.
    for (int i = 0; i < 400 && (model.root.getChildCount() == 0 || ((ItemNode) model.root.getChildAt(0)).getItem() instanceof UnscannedItem); i++) {
      Thread.sleep(50);
    }
    idle(tree);
    // Expanding trunk reads it; the scan then selects it and its files fill the table.
    SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(new Object[] {model.root, model.root.getChildAt(0)})));
    // "[]" is how files() prints an empty table; the loop ends once trunk's files are listed.
    for (int i = 0; i < 400 && files(frame.get()).equals("[]"); i++) {
      Thread.sleep(50);
    }
    idle(tree);
    return frame.get();
  }

  /**
   * While a task runs the window is busy and its tree disabled.
   */
  private static void idle(SelectionContext2 tree) throws Exception {
    // Waits for up to 20 seconds until the tree is enabled again, then lets pending events on the
    // event thread run.
    for (int i = 0; i < 400 && !tree.isEnabled(); i++) {
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Reads the table model on the event thread and returns the sorted names as a List string, for
   * example "[a.txt, b.txt]", so the result does not depend on row order.
   */
  private static String files(MainFrame frame) throws Exception {
    final StringBuilder names = new StringBuilder();
    SwingUtilities.invokeAndWait(() -> {
      IndexedTableModel table = (IndexedTableModel) table(frame).getModel();
      java.util.List<String> list = new java.util.ArrayList<String>();
      for (int row = 0; row < table.getRowCount(); row++) {
        list.add(((EntryBase) table.getRowObject(row)).getName());
      }
      java.util.Collections.sort(list);
      names.append(list);
    });
    return names.toString();
  }

  /**
   * Selects the row named name; if none matches, the selection is left as it was.
   */
  private static void select(MainFrame frame, String name) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      SelectableTable table = table(frame);
      for (int row = 0; row < table.getRowCount(); row++) {
        if (((EntryBase) ((IndexedTableModel) table.getModel()).getRowObject(row)).getName().equals(name)) {
          table.getSelectionModel().setSelectionInterval(row, row);
        }
      }
    });
  }

  private static SelectableTable table(MainFrame frame) {
    return (SelectableTable) component(frame.getContentPane(), SelectableTable.class);
  }

  /**
   * Returns the first item of the first menu whose text, without "&", equals text, and fails the
   * test if none does.
   */
  private static JMenuItem item(MainFrame frame, String text) {
    JMenu menu = frame.getJMenuBar().getMenu(0);
    for (int i = 0; i < menu.getItemCount(); i++) {
      if (menu.getItem(i) != null && menu.getItem(i).getText().replace("&", "").equals(text)) {
        return menu.getItem(i);
      }
    }
    throw new AssertionError("no menu item " + text);
  }

  /**
   * Clicks the item later on the event thread, for the same modal reason as the "..." button, and
   * waits for the dialog by its title.
   */
  private static JDialog menuDialog(MainFrame frame, String item, String title) throws Exception {
    SwingUtilities.invokeLater(() -> item(frame, item).doClick());
    return DialogTest.waitForDialog(title);
  }

  private static long latest() throws Exception {
    return RepositoryUtil.getLatestRevision(RepositoryLocation2.fromEncodedUrl(server.url()),
        SVNWCUtil.createDefaultAuthenticationManager("alice", "secret".toCharArray()));
  }

  /**
   * Depth-first search in component order: a match at one level wins over deeper ones, and null
   * means none was found.
   */
  private static java.awt.Component component(java.awt.Container container, Class type) {
    for (java.awt.Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        return c;
      }
      if (c instanceof java.awt.Container && component((java.awt.Container) c, type) != null) {
        return component((java.awt.Container) c, type);
      }
    }
    return null;
  }

  /**
   * Collects every match depth-first; the search does not go inside a matching component.
   */
  private static java.util.List<java.awt.Component> components(java.awt.Container container, Class type) {
    java.util.List<java.awt.Component> found = new java.util.ArrayList<java.awt.Component>();
    for (java.awt.Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        found.add(c);
      } else if (c instanceof java.awt.Container) {
        found.addAll(components((java.awt.Container) c, type));
      }
    }
    return found;
  }

  /**
   * Returns the first SelectionContext2 found depth-first, or null.
   */
  private static SelectionContext2 find(java.awt.Container container) {
    for (java.awt.Component c : container.getComponents()) {
      if (c instanceof SelectionContext2) {
        return (SelectionContext2) c;
      }
      if (c instanceof java.awt.Container) {
        SelectionContext2 found = find((java.awt.Container) c);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
