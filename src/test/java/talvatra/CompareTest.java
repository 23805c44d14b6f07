/*
 * Drives the compare and conflict-solving windows end to end against a real svnserve repository
 * and a checked-out working copy. setUp imports a three-line a.txt as the first revision, checks
 * it out through one ClientFactory and builds an owner frame on the event thread; tearDown
 * disposes every window and stops the server. Each test starts a job, then polls with await until
 * a window, document or file reaches the expected state, and drives the windows by clicking menu
 * items by their position. The project window the jobs see is a dynamic proxy that answers by
 * method name, and the task queue runs each task's processing on the calling thread.
 */
package talvatra;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Compare jobs against a working copy checked out from svnserve: a file with its BASE text in the
 * compare window, whose preferences are stored as default, and a file with a repository revision
 * in the external compare tool, and the conflict solver, whose saved result is marked resolved.
 */
public class CompareTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;
  /**
   * Collects every String first argument that a StatusSink proxy from sink() receives.
   */
  private final List messages = new ArrayList();
  /**
   * Returned by the proxies for getTarget and getWindow, so dialogs and compare windows have this
   * frame as their parent.
   */
  private BaseFrame2 owner;

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    server = new SvnServer(null, null);
    File source = Files.createTempDirectory("import").toFile();
    write(new File(source, "a.txt"), "one\ntwo\nthree\n");
    // Revision 1 holds a.txt as "one\ntwo\nthree\n"; the tests compare against this text as BASE
    // and as revision 1.
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "init", source.getPath(), server.url()});
    // The one factory used for checkouts, commits, updates, status scans and the proxies'
    // getClientFactory.
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    wc = checkout("wc");
    // Must run before WindowManager.getInstance is read on the next line.
    FileViewTest.installWindowManager();
    // invokeAndWait makes sure owner is set before any test body starts.
    SwingUtilities.invokeAndWait(() -> owner = new WindowTest.Frame(WindowManager.getInstance(), "project"));
  }

  @After
  public void tearDown() throws Exception {
    // Disposes every window, dialogs included, so window() in a later test cannot find a frame
    // left showing by an earlier one.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
    server.stop();
  }

  @Test(timeout = 60000)
  public void fileIsComparedWithBase() throws Exception {
    // The working file now differs from BASE only in its second line.
    write(new File(wc, "a.txt"), "one\n2\nthree\n");
    OpenCompareTask.open(entry("a.txt"), host(), new FileCompareSettings(), new EncodingSetting(), null, queue());

    // sides sorts by screen x, so index 0 is the BASE side and index 1 the working file.
    final ConflictSide[] sides = sides(await(() -> window(FileCompareFrame.class)));
    // The documents fill after the window shows, so the text is read only once the right side has
    // content.
    await(() -> sides[1].getDocument().getLength() > 0 ? "" : null);
    assertEquals("one\ntwo\nthree\n", text(sides[0]));
    assertEquals("one\n2\nthree\n", text(sides[1]));
    // Once the diff is in, the changed second line is a block of its own on both sides.
    await(() -> sides[0].getDocument().rootElement.getLine(1).lineContext != sides[0].getDocument().rootElement.getLine(0).lineContext
        && sides[1].getDocument().rootElement.getLine(1).lineContext != sides[1].getDocument().rootElement.getLine(0).lineContext ? "" : null);
    // The base side has nothing to save it to, so it is read-only: an edit leaves it as it is.
    SwingUtilities.invokeAndWait(() -> sides[0].replaceSelection("x"));
    assertEquals("one\ntwo\nthree\n", text(sides[0]));
  }

  /**
   * The compare window's Preferences change the window's copy of the settings, and "Store current
   * values as default" writes them back into the settings it was opened with.
   */
  @Test(timeout = 60000)
  public void preferencesAreStoredAsDefault() throws Exception {
    FileCompareSettings settings = new FileCompareSettings();
    // Two in-memory sides with a null fourth argument; the test only goes through Preferences, not
    // saving.
    FileCompareFrame.show(new RepositoryLocation("left", () -> new ByteArrayInputStream("a\n".getBytes()), new EncodingSetting().createFilter(), null),
        new RepositoryLocation("right", () -> new ByteArrayInputStream("b\n".getBytes()), new EncodingSetting().createFilter(), null),
        settings.getBuiltInComparator(), host());
    JMenuBar menus = ((JFrame) await(() -> window(FileCompareFrame.class))).getJMenuBar();
    // Menu index 1 is Edit, and Preferences is taken as its last item; a change in menu order
    // breaks this lookup.
    JMenu edit = menus.getMenu(1);
    // The click is queued with invokeLater and the test thread then polls for the dialog, since
    // the click may not return while the dialog is open.
    SwingUtilities.invokeLater(() -> edit.getItem(edit.getItemCount() - 1).doClick());
    final JDialog dialog = await(CompareTest::dialog);
    SwingUtilities.invokeAndWait(() -> {
      // checkBox ignores '&' in labels, so mnemonic-marked texts match the plain strings.
      checkBox(dialog, "Show line numbers").setSelected(false);
      checkBox(dialog, PreferencesLabels2.getStoreDefaultsDescription()).setSelected(true);
      dialog.getRootPane().getDefaultButton().doClick();
    });
    // Passes only when the settings object given to show, not just the window's copy, has
    // showLineNumbers turned off.
    await(() -> settings.getBuiltInComparator().showLineNumbers ? null : "");
  }

  /**
   * Ignore White Space, with in-line differences off: a line that differs only in white space is
   * no difference, a changed line is one.
   */
  @Test(timeout = 60000)
  public void whiteSpaceChangesAreIgnored() throws Exception {
    BuiltInComparator comparator = new FileCompareSettings().getBuiltInComparator();
    // Turned on as Ignore White Space, with in-line differences off on the next line, as the
    // javadoc above describes.
    comparator.viewModel.setActive(true);
    comparator.inlineDiff = false;
    FileCompareFrame.show(new RepositoryLocation("left", () -> new ByteArrayInputStream("a\nb c\nd\n".getBytes()), new EncodingSetting().createFilter(), null),
        new RepositoryLocation("right", () -> new ByteArrayInputStream("a\nb  c \ne\n".getBytes()), new EncodingSetting().createFilter(), null),
        comparator, host());
    final ConflictSide right = sides(await(() -> window(FileCompareFrame.class)))[1];
    await(() -> right.getDocument().getLength() > 0 && line(right, 2) != line(right, 0) ? "" : null);
    assertEquals(line(right, 0), line(right, 1));
  }

  /**
   * Two working-copy files side by side, as Compare Two Files opens them; an edit of one is saved
   * back to its file.
   */
  @Test(timeout = 60000)
  public void editedFileIsSavedFromCompareWindow() throws Exception {
    write(new File(wc, "b.txt"), "one\n2\nthree\n");
    // Each side has its own codec, shared by its location and its ContentSaver so a save writes in
    // the encoding the text was read with.
    BomAwareCodec codec1 = new EncodingSetting().createFilter();
    BomAwareCodec codec2 = new EncodingSetting().createFilter();
    FileCompareFrame.show(new RepositoryLocation("/a.txt", new FileStreamSource(new File(wc, "a.txt")), codec1, new ContentSaver(entry("a.txt"), project(), codec1, null)),
        new RepositoryLocation("/b.txt", new FileStreamSource(new File(wc, "b.txt")), codec2, new ContentSaver(entry("b.txt"), project(), codec2, null)),
        new FileCompareSettings().getBuiltInComparator(), host());
    JFrame frame = (JFrame) await(() -> window(FileCompareFrame.class));
    final ConflictSide right = sides(frame)[1];
    await(() -> right.getDocument().getLength() > 0 ? "" : null);
    SwingUtilities.invokeAndWait(() -> {
      right.setCaretPosition(0);
      // Inserts "zero\n" before the first line of the right side, b.txt.
      right.replaceSelection("zero\n");
    });
    // The first File item opens a dialog whose default button confirms the save.
    SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
    final JDialog dialog = await(CompareTest::dialog);
    SwingUtilities.invokeAndWait(() -> dialog.getRootPane().getDefaultButton().doClick());

    File saved = new File(wc, "b.txt");
    // The save finishes after the click returns, so the test polls until the file has the expected
    // length; both texts are ASCII, so characters and bytes count alike.
    await(() -> saved.length() == "zero\none\n2\nthree\n".length() ? "" : null);
    assertEquals("zero\none\n2\nthree\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    // The unedited left file must be untouched.
    assertEquals("one\ntwo\nthree\n", new String(Files.readAllBytes(new File(wc, "a.txt").toPath()), "UTF-8"));
  }

  @Test(timeout = 60000)
  public void fileIsComparedWithRevisionInExternalTool() throws Exception {
    write(new File(wc, "a.txt"), "one\ntwo\nfour\n");
    // Commits revision 2, whose third line is "four", so revision 1 still holds "three".
    factory.createCommitClient(null).doCommit(new File[] {wc}, false, "r2", null, null, false, false, SVNDepth.INFINITY);
    File out = new File(Files.createTempDirectory("tool").toFile(), "left.txt");
    ExternalCommand command = new ExternalCommand();
    command.command = "cp";
    // The external tool is cp with the left-file placeholder and the output path, so it copies the
    // left side to out.
    command.parameters = ExternalCompareSettings.leftFileKey.getValue() + " " + out.getPath();
    FileCompareSettings settings = new FileCompareSettings();
    settings.comparators.clear();
    // Only the external comparator stays, so the compare goes to the tool and not to the built-in
    // window.
    settings.comparators.add(ExternalCompareSettings.create(command, true));

    // Asks for revision 1 of a.txt; queue() runs the export on this thread.
    queue().visit(ExportTask.create(project(), new CompareTask(entry("a.txt"), false, Long.valueOf(1), host(), settings, new EncodingSetting(), null)));

    await(() -> out.length() > 0 ? out : null);
    // out holds revision 1's text, not the committed "four" of the working copy.
    assertEquals("one\ntwo\nthree\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
  }

  /**
   * The conflict solver goes to the conflict block, takes the left block into the merged file,
   * saves it and, as it closes, marks the conflict resolved.
   */
  @Test(timeout = 60000)
  public void conflictIsSolvedAndMarkedResolved() throws Exception {
    File other = checkout("other");
    write(new File(other, "a.txt"), "one\ntheirs\nthree\n");
    factory.createCommitClient(null).doCommit(new File[] {other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
    write(new File(wc, "a.txt"), "one\nmine\nthree\n");
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    ChangeEntry2 entry = entry("a.txt");
    assertEquals(StatusKind.CONFLICT, entry.kind);

    queue().visit(ExportTask.create(project(), new ConflictSolverTask(entry, host(), new ConflictMergeSettings(), new EncodingSetting())));
    JFrame frame = (JFrame) await(() -> window(CompareFrame2.class));
    // The merged file stands in the centre; Go To > Next Conflict is enabled once its conflict is found.
    final ConflictSide result = sides(frame)[1];
    JMenuBar menus = frame.getJMenuBar();
    // Menu 3 is Go To, its first item Next Conflict.
    await(() -> menus.getMenu(3).getItem(0).isEnabled() ? "" : null);
    // Go To > Next Difference moves the caret from the unchanged first line to the conflict block.
    SwingUtilities.invokeAndWait(() -> {
      result.requestFocusInWindow();
      // The caret starts on the unchanged first line, so Next Difference has somewhere to move to.
      result.setCaretPosition(0);
    });
    // Item 3 of Go To is Next Difference.
    await(() -> menus.getMenu(3).getItem(3).isEnabled() ? "" : null);
    SwingUtilities.invokeAndWait(() -> menus.getMenu(3).getItem(3).doClick());
    assertEquals(result.getDocument().rootElement.getLine(1).lineContext,
        result.getDocument().rootElement.getLine(result.getLineOfOffset(result.getCaretPosition())).lineContext);
    Thread.sleep(500);
    // Edit > Take Left Block leaves no conflict; then File > Save, File > Close.
    SwingUtilities.invokeAndWait(() -> menus.getMenu(1).getItem(7).doClick());
    // Polls until Next Conflict is disabled, meaning no conflict is left in the merged text.
    await(() -> menus.getMenu(3).getItem(0).isEnabled() ? null : "");
    SwingUtilities.invokeAndWait(() -> {
      // Save and then Close, in one event-thread task so they run in this order.
      menus.getMenu(0).getItem(0).doClick();
      menus.getMenu(0).getItem(2).doClick();
    });

    // The left block taken is the working copy's "mine" line.
    assertEquals("one\nmine\nthree\n", new String(Files.readAllBytes(new File(wc, "a.txt").toPath()), "UTF-8"));
    // A fresh scan shows MODIFIED instead of CONFLICT, so closing marked the conflict resolved.
    assertEquals(StatusKind.MODIFIED, entry("a.txt").kind);
  }

  private HostFrame host() {
    return (HostFrame) proxy(HostFrame.class);
  }

  private ProjectContext project() {
    return (ProjectContext) proxy(ProjectContext.class);
  }

  /**
   * The project window as the compare jobs use it: its working copy, clients, dialogs and task
   * queue.
   */
  private Object proxy(Class type) {
    // One handler serves both interfaces and matches by method name only; any other method returns
    // TRUE if it returns boolean and null otherwise.
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, (p, method, args) -> {
      String name = method.getName();
      if (name.equals("getDocument")) {
        // Answers with a fresh project proxy on each call.
        return project();
      } else if (name.equals("getUiHandler") || name.equals("getSettings") || name.equals("getDialogs")) {
        return sink();
      } else if (name.equals("getWorkingCopy")) {
        // Each call builds a new WorkingCopyRoot over the same checkout.
        return new WorkingCopyRoot(wc);
      } else if (name.equals("getClientFactory")) {
        return factory;
      } else if (name.equals("getLogContext")) {
        // Tasks handed to the log context run at once, through queue().
        return queue();
      } else if (name.equals("getTarget") || name.equals("getWindow")) {
        return owner;
      } else if (name.equals("getContext")) {
        return new FileStatusInfo(wc, null);
      } else if (name.equals("getItems")) {
        return Collections.EMPTY_LIST;
      } else if (name.equals("lookup")) {
        // The output tree of the project window, where the operation reports.
        TreeNodeModel model = new TreeNodeModel();
        TreeNodeList output = new TreeNodeList(model);
        model.setRoot(output);
        new SelectionContext2(model);
        // A new output tree is built on each lookup; args[0] must be an ItemRenderer2.
        return ResultSink.create(output, (ItemRenderer2) args[0], null);
      } else if (method.getReturnType() == boolean.class) {
        return Boolean.TRUE;
      }
      return null;
    });
  }

  private StatusSink sink() {
    return (StatusSink) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {StatusSink.class}, (p, method, args) -> {
      if (args != null && args.length > 0 && args[0] instanceof String) {
        messages.add(args[0]);
      }
      // Every boolean question is answered TRUE, so each confirmation is accepted; int answers are
      // a fixed 8, all else null.
      return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? Integer.valueOf(8) : null;
    });
  }

  /**
   * Runs each task at once, on the calling thread.
   */
  private static Tagged queue() {
    return processor -> {
      try {
        // Processes with a no-progress monitor and a cancellation hook that does nothing.
        processor.process(new NullProgress(), cancellable -> {});
      } catch (ProfileException e) {
        // A ProfileException becomes unchecked so it fails the test where the task was queued.
        throw new IllegalStateException(e);
      }
    };
  }

  private ChangeEntry2 entry(String name) throws Exception {
    FileStatusInfo info = new FileStatusInfo(wc, null);
    // Each call scans anew, so a status read after an update or a save is current.
    StatusScanner scanner = new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true));
    PendingChangeSet changes = new PendingChangeSet();
    // The scan runs over a change set holding only RepoPath.ROOT.
    changes.markAdded(RepoPath.ROOT);
    scanner.scan(changes, new NullProgress(), null, false);
    // Only direct children of the scanned root are searched, so name must be a top-level file; if
    // none matches, an AssertionError is thrown.
    for (Iterator it = info.node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  private static Window window(Class type) {
    for (Window window : Window.getWindows()) {
      // Only showing windows count; null tells await to keep polling.
      if (type.isInstance(window) && window.isShowing()) {
        return window;
      }
    }
    return null;
  }

  /**
   * The text areas of a compare window, left to right.
   */
  private static ConflictSide[] sides(Container container) {
    List found = new ArrayList();
    collect(container, found);
    // getLocationOnScreen needs the components on screen, which await ensures by returning the
    // frame only once it shows.
    found.sort((a, b) -> ((Component) a).getLocationOnScreen().x - ((Component) b).getLocationOnScreen().x);
    return (ConflictSide[]) found.toArray(new ConflictSide[found.size()]);
  }

  /** The block of a line. */
  private static Object line(ConflictSide side, int index) {
    // Blocks are compared by identity: two lines belong to one block when their lineContext
    // objects are the same.
    return side.getDocument().rootElement.getLine(index).lineContext;
  }

  private static void collect(Container container, List found) {
    for (Component child : container.getComponents()) {
      // A ConflictSide is collected without searching inside it; other containers are searched
      // depth first.
      if (child instanceof ConflictSide) {
        found.add(child);
      } else if (child instanceof Container) {
        collect((Container) child, found);
      }
    }
  }

  /**
   * The dialog that shows, once its buttons are in place.
   */
  private static JDialog dialog() {
    JDialog dialog = (JDialog) window(JDialog.class);
    // A dialog without a default button yet still yields null, so callers do not click before its
    // buttons exist.
    return dialog != null && dialog.getRootPane().getDefaultButton() != null ? dialog : null;
  }

  private static JCheckBox checkBox(Container container, String text) {
    for (Component child : container.getComponents()) {
      if (child instanceof JCheckBox && ((JCheckBox) child).getText().replace("&", "").equals(text)) {
        return (JCheckBox) child;
      }
      // A matching descendant is searched a second time to return it.
      if (child instanceof Container && checkBox((Container) child, text) != null) {
        return checkBox((Container) child, text);
      }
    }
    return null;
  }

  private static String text(ConflictSide side) throws Exception {
    TextDocument document = side.getDocument();
    return document.getText(0, document.getLength());
  }

  private static <T> T await(Callable<T> condition) throws Exception {
    T result;
    // Polls every 50 ms until the result is non-null and, if it is a Container, showing; there is
    // no limit here beyond each test's timeout.
    while ((result = condition.call()) == null || (result instanceof Container && !((Container) result).isShowing())) {
      Thread.sleep(50);
    }
    return result;
  }

  private File checkout(String name) throws Exception {
    // The checkout goes to a not yet existing subdirectory named name inside a fresh temp
    // directory.
    File dir = new File(Files.createTempDirectory(name).toFile(), name);
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), dir, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return dir;
  }

  private static void write(File file, String text) throws IOException {
    // FileWriter uses the platform encoding; the texts written are ASCII only.
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }
}
