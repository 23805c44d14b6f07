/*
 * Runs annotate end to end. setUp imports a three-line a.txt as revision 1 through svnserve,
 * checks it out, commits a changed second line as revision 2, and updates. annotate then runs
 * AnnotateAction through proxy host and project objects, waits for the result window to show, and
 * returns the document of its ConflictSide. The tests read each line's text, revision and author
 * from that document. One test backdates revision 1 so that it falls outside the offered range.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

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
 * Annotate of a working-copy file against svnserve: the options dialog, then the result window
 * with every line, the revision that last changed it, its author and date.
 */
public class AnnotateTest {
  private SvnServer server;
  private ClientFactory factory;
  private File wc;
  private FileStatusInfo info;
  private BaseFrame2 owner;

  @Before
  public void setUp() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // The base directory is set only once, by whichever test runs first.
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("home").toFile());
    }
    server = new SvnServer("alice", "secret");
    File source = Files.createTempDirectory("import").toFile();
    write(new File(source, "a.txt"), "one\ntwo\nthree\n");
    SvnServer.run(new String[] {"svn", "import", "-q", "--username", "alice", "--password", "secret",
        "--no-auth-cache", "-m", "init", source.getPath(), server.url()});
    factory = new ClientFactory(SvnOptionsAdapter.create(), SVNWCUtil.createDefaultAuthenticationManager("alice",
        "secret".toCharArray()), null, null);
    wc = new File(server.dir, "wc");
    factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), wc, SVNRevision.HEAD,
        SVNRevision.HEAD, SVNDepth.INFINITY, false);
    // Only the second line changes, so lines one and three keep revision 1 and line two gets
    // revision 2.
    write(new File(wc, "a.txt"), "one\n2\nthree\n");
    factory.createCommitClient(null).doCommit(new File[] {wc}, false, "second line", null, null, false, false,
        SVNDepth.INFINITY);
    // The update brings the whole working copy to HEAD, so it is not left at mixed revisions after
    // the commit.
    factory.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
    FileViewTest.installWindowManager();
    SwingUtilities.invokeAndWait(() -> owner = new WindowTest.Frame(WindowManager.getInstance(), "project"));
  }

  @After
  public void tearDown() throws Exception {
    // Disposes every window, result windows included, so none is left for the polling loop in the
    // next test.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
    server.stop();
  }

  @Test(timeout = 60000)
  public void annotateListsEveryLineWithRevisionAuthorAndDate() throws Exception {
    TextDocument document = annotate();
    assertEquals(3, document.rootElement.getElementCount());
    String[] lines = {"one", "2", "three"};
    String[] revisions = {"1", "2", "1"};
    for (int i = 0; i < 3; i++) {
      // In RevisionInfo, message holds the line's text, owner its revision and path its author, as
      // these asserts read them.
      RevisionInfo line = (RevisionInfo) document.rootElement.getLine(i).lineContext;
      assertEquals(lines[i], line.message);
      assertEquals(revisions[i], line.owner.asText());
      assertEquals("alice", line.path);
      assertNotNull(line.author);
    }
  }

  /**
   * Revisions of the last 14 days, as the dialog offers: the revision in effect at the cut-off,
   * 20 days old, lies outside them.
   */
  @Test(timeout = 60000)
  public void annotateOfLastDaysLeavesOutOlderRevision() throws Exception {
    // svnadmin setrevprop reads the new svn:date from a file. The value is 20 days back, written
    // in UTC in Subversion's date format.
    File date = new File(server.dir, "date");
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    write(date, format.format(new Date(System.currentTimeMillis() - 20L * 24 * 60 * 60 * 1000)));
    SvnServer.run(new String[] {"svnadmin", "setrevprop", server.repository.getPath(), "-r", "1", "svn:date",
        date.getPath()});
    TextDocument document = annotate();
    // Only revision 2 lies inside the 14-day range, so lines one and three show an empty revision.
    String[] revisions = {"", "2", ""};
    for (int i = 0; i < 3; i++) {
      assertEquals(revisions[i], ((RevisionInfo) document.rootElement.getLine(i).lineContext).owner.asText());
    }
  }

  /** Annotate of a.txt, as the action runs it; the document of the result window. */
  private TextDocument annotate() throws Exception {
    // The action reads the working-copy root from these settings.
    ContextOwner settings = new ContextOwner();
    settings.workingCopy = WorkingCopySettings.forRoot(wc);
    AnnotateAction action = new AnnotateAction(host(), new ContextProvider(settings));
    ActionContext context = selecting(entry("a.txt"));
    action.dispatchItem(context, context.getSelection());

    // Polls every 50 ms for a showing RepositoryBrowserFrame, keeping the last match; the test's
    // timeout ends the wait if no frame appears.
    Window window = null;
    while (window == null) {
      Thread.sleep(50);
      for (Window each : Window.getWindows()) {
        window = each instanceof RepositoryBrowserFrame && each.isShowing() ? each : window;
      }
    }
    return side(window).getDocument();
  }

  /**
   * getDocument gives the project, getTarget and getWindow give the owner frame, methods that
   * return boolean give true, and all other methods give null.
   */
  private HostFrame host() {
    return (HostFrame) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HostFrame.class},
        (p, method, args) -> {
          switch (method.getName()) {
            case "getDocument": return project();
            case "getTarget": case "getWindow": return owner;
            default: return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
          }
        });
  }

  /**
   * The open project as the project window gives it to the actions; its task queue runs each task
   * at once, and the user confirms each dialog with the values it offers.
   */
  private ProjectContext project() {
    final StatusSink sink = (StatusSink) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {StatusSink.class},
        (p, method, args) -> {
          // A call to removeEntry fails the test, with its first argument as the message.
          if (method.getName().equals("removeEntry")) {
            throw new AssertionError(args[0]);
          }
          if (method.getName().equals("accept")) {
            ((DialogPane) args[0]).resetResult();
          }
          return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    return (ProjectContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ProjectContext.class},
        (p, method, args) -> {
          switch (method.getName()) {
            // info is set by entry, which runs before the action asks for the context.
            case "getContext": return info;
            case "getWorkingCopy": return new WorkingCopyRoot(wc);
            case "getClientFactory": case "getSource": return factory;
            case "getSettings": case "getDialogHost": return sink;
            case "getItems": return new ArrayList();
            // Each lookup builds a new tree model with an output list as its root and returns a
            // result sink that writes into it.
            case "lookup":
              TreeNodeModel model = new TreeNodeModel();
              TreeNodeList output = new TreeNodeList(model);
              model.setRoot(output);
              new SelectionContext2(model);
              return ResultSink.create(output, (ItemRenderer2) args[0], null);
            // The log context runs the processor at once with no progress display and a callback
            // that does nothing; a ProfileException becomes an assertion failure.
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
   * The context's selection is always the one given entry, its selection context is empty, and
   * setText is ignored.
   */
  private ActionContext selecting(final ChangeEntry2 file) {
    return new ActionContext(new TreeTablePanel(new ArrayList(), new StatusNodeRenderer(project()),
        new TreeWalker(new LabelStore())), project()) {
      public SelectionState2 getSelection() {
        return new SelectionState2(Collections.singletonList(file));
      }

      public SelectionState getSelectionContext() {
        return SelectionState.EMPTY;
      }

      public void setText(String text) {
      }
    };
  }

  /**
   * Marks the root as added so the scanner looks at the whole working copy, then returns the child
   * entry with the given name. It sets info as a side effect.
   */
  private ChangeEntry2 entry(String name) throws Exception {
    info = new FileStatusInfo(wc, null);
    PendingChangeSet changes = new PendingChangeSet();
    changes.markAdded(RepoPath.ROOT);
    new StatusScanner(info, new WorkingCopyRoot(wc), factory, new WorkingCopyStatusUpdater(true))
        .scan(changes, new NullProgress(), null, false);
    for (Iterator it = info.node.getChildren().iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  /**
   * A depth-first search that returns the first ConflictSide it finds, or null.
   */
  private static ConflictSide side(Container container) {
    for (Component child : container.getComponents()) {
      if (child instanceof ConflictSide) {
        return (ConflictSide) child;
      }
      if (child instanceof Container) {
        ConflictSide found = side((Container) child);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Overwrites the file with the text, using the platform's default charset.
   */
  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }
}
