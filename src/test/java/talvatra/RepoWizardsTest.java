/*
 * Drives the check-out and Create Module wizards through their real actions, with a proxy
 * HostFrame answering for the main window. When an action shows its wizard, the sink's accept
 * starts a thread that waits for the dialog and runs the static walk. The walk presses Next on the
 * event thread and then confirms. The test thread meanwhile polls until the queued task opens a
 * project or writes files. Static fields carry results between the threads, so each test resets
 * opened and sets walk before it acts.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The check-out and Create Module wizards, walked page by page the way Next and Finish walk them,
 * then the check-out, export or import that they queue, against a repository that svnserve serves.
 */
public class RepoWizardsTest {
  static SvnServer server;
  static JFrame window;
  /**
   * Holds messages from removeEntry and from failed walks. Each test expects this list to be
   * empty.
   */
  static final List errors = new ArrayList();
  /**
   * The settings passed to setOptions. A check-out or an import sets them when it opens the
   * project.
   */
  static WorkingCopySettings opened;
  /**
   * The questions that matchRecord received, in order.
   */
  static final List asked = new ArrayList();
  /**
   * While true, matchRecord answers no to every question.
   */
  static boolean declining;
  /** What the shown wizard does before it is accepted. */
  static Walk walk;

  /**
   * The steps one test takes through the shown wizard. They run on the helper thread, not on the
   * event thread.
   */
  interface Walk {
    void through(DialogContext wizard) throws Exception;
  }

  @BeforeClass
  public static void startServer() throws Exception {
    RepositoryProfilesTest.setHome();
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    // Only proj/trunk holds a file. mod/trunk stays empty for the import test, whose listing must
    // then be exactly m.txt.
    new File(tree, "proj/trunk").mkdirs();
    new File(tree, "mod/trunk").mkdirs();
    RepoCommandsTest.write(new File(tree, "proj/trunk/a.txt"), "one\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "layout", tree.getPath(), server.url()});
    // Clears the stores and adds a single profile for this server, so the wizards' repository
    // trees list it.
    RepositoryProfilesTest.emptyStores();
    RepositoryProfilesTest.addProfile(server.url(), null, null, false);
    window = new JFrame();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    window.dispose();
    server.stop();
  }

  static HostFrame frame() {
    // Each call builds a new sink and a new proxy. Every method the switch below does not name
    // returns null.
    final StatusSink sink = new StatusSink() {
      public void addEntry(String a, String b) {}
      public void removeEntry(String message, String title) { errors.add(message); }
      public void reportMessage(String a, String b) {}
      public boolean matchRecord(String message, String b, String c, boolean d) {
        asked.add(message);
        return !declining;
      }
      public int compareValues(String a, String b) { return 0; }
      public int compareAll(String a, String b, String c, String d) { return 0; }
      public boolean accept(DialogPane pane) {
        // The walk waits for a dialog with the pane's title, so it can start before the pane is
        // handed on below. Any failure is recorded in errors and cancels the pane, so the action
        // does not stay open.
        new Thread(() -> {
          try {
            DialogTest.waitForDialog(pane.title);
            walk.through((DialogContext) pane);
          } catch (Throwable e) {
            e.printStackTrace();
            errors.add(e.toString());
            pane.cancel();
          }
        }).start();
        return TextMatcher.empty().accept(pane);
      }
    };
    return (HostFrame) Proxy.newProxyInstance(HostFrame.class.getClassLoader(), new Class[] {HostFrame.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getWindow": return window;
            case "getUiHandler": return sink;
            // getSession, getDocument and resolveView build new objects on each call. resolveView
            // wraps a fresh tree model with the renderer it receives.
            case "getSession": return new DebugLogConfig(window);
            case "resolveView":
              TreeNodeModel output = new TreeNodeModel();
              new SelectionContext2(output);
              return ResultSink.create(new TreeNodeList(output), (ItemRenderer2) args[0], null);
            // Captures the settings that the wizard's task opens, which the tests poll for.
            case "setOptions": opened = (WorkingCopySettings) args[0]; return null;
            case "getDocument": return document();
            default: return null;
          }
        });
  }

  /** The window's document: the wizards' final tasks run on its queue. */
  private static ProjectContext document() {
    // Answers only getLogContext, with the main controller of a command context made for the
    // window. Every other method returns null.
    final Tagged queue = CommandContext.create(window).mainController;
    return (ProjectContext) Proxy.newProxyInstance(ProjectContext.class.getClassLoader(), new Class[] {ProjectContext.class},
        (proxy, method, args) -> "getLogContext".equals(method.getName()) ? queue : null);
  }

  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static <T> T find(Component c, Class<T> type) {
    return find(c, type, null);
  }

  /** The first component of the type, with the text when one is given. */
  static <T> T find(Component c, Class<T> type, String text) {
    // The text is compared only when one is given, and then c is cast to AbstractButton, so a text
    // search suits only button types. The search is depth-first and returns the first match in
    // component order.
    if (type.isInstance(c) && (text == null || text.equals(((javax.swing.AbstractButton) c).getText()))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Waits for the page's repository tree to list the path, opens its parents and selects it. */
  static void select(DialogContext wizard, String... names) throws Exception {
    SelectionContext2 tree = find(wizard.getCurrentSection().getPanel(), SelectionContext2.class);
    TreePath path = new TreePath(((TreeNodeModel) tree.getModel()).root);
    for (String name : names) {
      TreePath child = null;
      // The tree fills in after expansion, so each name is looked up under the previous path up to
      // 400 times, 50 ms apart. That allows about 20 seconds for a level to load.
      for (int i = 0; i < 400 && child == null; i++) {
        final TreePath parent = path;
        onEdt(() -> tree.expandPath(parent));
        Object node = parent.getLastPathComponent();
        for (int j = 0; j < tree.getModel().getChildCount(node); j++) {
          Object c = tree.getModel().getChild(node, j);
          if (name.equals(((ItemNode) c).getItem().getName())) {
            child = parent.pathByAddingChild(c);
          }
        }
        Thread.sleep(50);
      }
      path = child;
    }
    final TreePath selected = path;
    onEdt(() -> tree.setSelectionPath(selected));
  }

  static void next(DialogContext wizard) throws Exception {
    Object page = wizard.getCurrentSection();
    // apply runs on the event thread. If the current section is the same object afterwards, the
    // assertion fails and names the page that was not left.
    onEdt(wizard::apply);
    assertTrue("page not left: " + ((DockableView) page).getTitle(), page != wizard.getCurrentSection());
  }

  /** Walks the check-out wizard up to its target page and enters the target there. */
  static void toTarget(DialogContext wizard, File base, boolean exportOnly) throws Exception {
    // Passes the first page, selects proj/trunk in the repository tree, and on the next page
    // optionally clicks the option labelled with the export-only text. It then types the base path
    // into the editable combo on the target page.
    next(wizard);
    select(wizard, "proj", "trunk");
    next(wizard);
    if (exportOnly) {
      JRadioButton option = find(wizard.getCurrentSection().getPanel(), JRadioButton.class, CheckoutStrings.getExportOnlyOption());
      onEdt(option::doClick);
    }
    next(wizard);
    JComboBox target = find(wizard.getCurrentSection().getPanel(), JComboBox.class);
    onEdt(() -> ((JTextComponent) target.getEditor().getEditorComponent()).setText(base.getPath()));
  }

  static void checkOut(File base, boolean exportOnly) throws Exception {
    // After the target page the walk goes one page on and confirms, which queues the check-out or
    // the export.
    walk = wizard -> {
      toTarget(wizard, base, exportOnly);
      next(wizard);
      onEdt(wizard::confirm);
    };
    opened = null;
    // The check-out action receives an event whose source is the proxy frame, so the wizard, the
    // questions and the opened project all pass through frame().
    new ChangeEventHandler(new ContextProvider(null)).perform(new ActionEvent3(frame()));
  }

  @Test(timeout = 60000)
  public void checkoutOpensTheProject() throws Exception {
    File base = new File(Files.createTempDirectory("co").toFile(), "wc");

    checkOut(base, false);

    // Polls up to 400 times, 50 ms apart, for setOptions to be called by the queued check-out.
    for (int i = 0; i < 400 && opened == null; i++) {
      Thread.sleep(50);
    }
    assertEquals(new ArrayList(), errors);
    assertEquals("proj", opened.name);
    assertEquals(base.getAbsoluteFile(), opened.root.getAbsoluteFile());
    assertTrue(ProjectRegistry.getInstance().getProjects().contains(opened));
    assertEquals("one\n", RepoCommandsTest.read(new File(base, "a.txt")));
    assertTrue(new File(base, ".svn").isDirectory());
    // The target path must become the first recent entry.
    assertEquals(base.getAbsolutePath(), new ContextProvider(null).getOptions2().getRecentUrls().get(0));
  }

  @Test(timeout = 60000)
  public void exportOnlyLeavesNoWorkingCopy() throws Exception {
    File base = new File(Files.createTempDirectory("co").toFile(), "export");

    checkOut(base, true);

    // An export opens no project, so the test polls for the exported file instead, then checks
    // that no .svn folder exists and that opened stays null.
    for (int i = 0; i < 400 && !new File(base, "a.txt").isFile(); i++) {
      Thread.sleep(50);
    }
    assertEquals(new ArrayList(), errors);
    assertEquals("one\n", RepoCommandsTest.read(new File(base, "a.txt")));
    assertFalse(new File(base, ".svn").exists());
    assertNull(opened);
  }

  @Test(timeout = 60000)
  public void importTurnsTheDirectoryIntoAProject() throws Exception {
    File dir = Files.createTempDirectory("module").toFile();
    RepoCommandsTest.write(new File(dir, "m.txt"), "module\n");
    // Types the directory into the first page's text field, goes two pages on, selects mod/trunk,
    // goes two more pages on and confirms. The import must leave m.txt alone under /mod/trunk and
    // make the directory a working copy.
    walk = wizard -> {
      JTextField field = find(wizard.getCurrentSection().getPanel(), JTextField.class);
      onEdt(() -> field.setText(dir.getPath()));
      next(wizard);
      next(wizard);
      select(wizard, "mod", "trunk");
      next(wizard);
      next(wizard);
      onEdt(wizard::confirm);
    };
    opened = null;

    new ActionHandler().perform(new ActionEvent3(frame()));

    for (int i = 0; i < 400 && opened == null; i++) {
      Thread.sleep(50);
    }
    assertEquals(new ArrayList(), errors);
    assertEquals(dir.getName(), opened.name);
    assertTrue(ProjectRegistry.getInstance().getProjects().contains(opened));
    assertEquals("m.txt\n", SvnServer.run(new String[] {"svn", "ls", server.url() + "/mod/trunk"}));
    assertTrue(new File(dir, ".svn").isDirectory());
  }

  /**
   * A target that is already a working copy is checked out into only after the user agrees; a
   * refusal keeps the wizard on the target page.
   */
  @Test(timeout = 60000)
  public void checkoutIntoWorkingCopyAsksFirst() throws Exception {
    File base = Files.createTempDirectory("co").toFile();
    SvnServer.run(new String[] {"svn", "mkdir", "-q", "-m", "other", server.url() + "/other"});
    // Turns base into a working copy of /other before the wizard runs, which makes the wizard ask
    // before checking out into it.
    new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null).createUpdateClient(null)
        .doCheckout(RepositoryLocation2.fromEncodedUrl(server.url() + "/other").toUrl(), base, null, SVNRevision.HEAD, true);
    // The question is refused, so apply must leave the wizard on the target page. The walk records
    // that and cancels.
    declining = true;
    asked.clear();
    boolean[] stayed = new boolean[1];
    walk = wizard -> {
      toTarget(wizard, base, false);
      Object page = wizard.getCurrentSection();
      onEdt(wizard::apply);
      stayed[0] = page == wizard.getCurrentSection();
      onEdt(wizard::cancel);
    };
    opened = null;

    new ChangeEventHandler(new ContextProvider(null)).perform(new ActionEvent3(frame()));
    // Set back to false after the action so later tests get yes answers.
    declining = false;

    // Exactly one question is asked, and the refusal means nothing was checked out.
    assertEquals(1, asked.size());
    assertTrue(stayed[0]);
    assertFalse(new File(base, "a.txt").exists());
  }
}
